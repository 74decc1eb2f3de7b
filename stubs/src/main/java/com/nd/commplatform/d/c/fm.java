/*
 * Stand-in for the 91 platform SDK's payload encoding. The real encoding is not known here, so
 * the bytes pass through unchanged.
 */
package com.nd.commplatform.d.c;

public class fm {
	public byte[] a(byte[] data) {
		return data;
	}
}
