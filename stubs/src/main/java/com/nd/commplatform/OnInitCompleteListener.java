/*
 * Stand-in for the 91 platform SDK's init listener (the SDK is not rebuilt here).
 */
package com.nd.commplatform;

public abstract class OnInitCompleteListener {
	protected abstract void onComplete(int ndFlag);
}
