/*
 * Stand-in for the 91 platform SDK's request listeners: one for a reply, one for a failure.
 */
package com.nd.commplatform.d.c;

public class td {

	public interface d {
		void a_(int requestId, int statusCode);
	}

	public interface e {
		void a(int requestId, int errorCode, Exception ex);
	}

	d success;
	e error;

	public void a(d listener) {
		success = listener;
	}

	public void a(e listener) {
		error = listener;
	}
}
