/*
 * Stand-in for the 91 platform SDK's float toolbar (the SDK is not rebuilt here): it keeps
 * whether it is shown and draws nothing.
 */
package com.nd.commplatform.gc.widget;

import android.content.Context;
import android.util.Log;

public class NdToolBar {
	private boolean shown = false;

	public static NdToolBar create(Context context, int place) {
		Log.d("NdToolBar", "create at " + place);
		return new NdToolBar();
	}

	public void show() {
		shown = true;
	}

	public boolean isShown() {
		return shown;
	}
}
