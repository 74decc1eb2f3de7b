/*
 * Stand-in for the 91 platform SDK's action codes; only the statistics upload is used.
 */
package com.nd.commplatform.d.c;

public class br {
	/** Statistics upload. */
	public static final int t = 1;
}
