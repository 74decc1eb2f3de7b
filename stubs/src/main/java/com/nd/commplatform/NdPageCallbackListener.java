/*
 * Stand-in for the 91 platform SDK's page listeners (the SDK is not rebuilt here): onComplete()
 * runs when the user closes the page.
 */
package com.nd.commplatform;

import android.content.Context;

public class NdPageCallbackListener {

	public static abstract class OnPauseCompleteListener {
		public OnPauseCompleteListener(Context context) {
		}

		public abstract void onComplete();
	}

	public static abstract class OnExitCompleteListener {
		public OnExitCompleteListener(Context context) {
		}

		public abstract void onComplete();
	}
}
