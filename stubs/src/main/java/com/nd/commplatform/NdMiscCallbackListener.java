/*
 * Stand-in for the 91 platform SDK's login and pay listeners (the SDK is not rebuilt here).
 */
package com.nd.commplatform;

public class NdMiscCallbackListener {

	public interface OnLoginProcessListener {
		void finishLoginProcess(int ndFlag);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int ndFlag);
	}
}
