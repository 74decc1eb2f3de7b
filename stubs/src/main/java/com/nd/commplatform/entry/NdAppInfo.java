/*
 * Stand-in for the 91 platform SDK's app info (the SDK is a sign-in and billing service that is
 * not rebuilt here).
 */
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
	private int appId;
	private String appKey;
	private Context ctx;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
}
