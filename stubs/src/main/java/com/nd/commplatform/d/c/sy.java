/*
 * Stand-in for the 91 platform SDK's reply holder: the bytes of a request's reply.
 */
package com.nd.commplatform.d.c;

public class sy {
	private byte[] data;

	void a(byte[] data) {
		this.data = data;
	}

	public byte[] b() {
		return data;
	}
}
