/*
 * Stand-in for the 91 platform SDK (a sign-in and billing service that is not rebuilt here).
 * Login signs in with a uin of its own making; pay answers unpaid unless a test sets otherwise;
 * the pause and exit pages close at once.
 */
package com.nd.commplatform;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

import java.util.Random;

public class NdCommplatform {
	private static final String TAG = "NdCommplatform";
	/** 91's answer for a failed payment. */
	public static final int PAY_FAILED = -18003;

	private static NdCommplatform _instance = null;

	private NdAppInfo appInfo;
	private String loginUin = null;
	private NdBuyInfo lastBuyInfo;
	private int payResult = PAY_FAILED;
	private int loginResult = 0;

	public static NdCommplatform getInstance() {
		if (_instance == null) {
			_instance = new NdCommplatform();
		}
		return _instance;
	}

	public int ndInit(Context context, NdAppInfo appInfo, OnInitCompleteListener listener) {
		Log.d(TAG, "ndInit appId=" + appInfo.getAppId());
		this.appInfo = appInfo;
		listener.onComplete(0);
		return 0;
	}

	public NdAppInfo getAppInfo() {
		return appInfo;
	}

	public int getAppId() {
		return appInfo == null ? 0 : appInfo.getAppId();
	}

	public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (loginResult == 0) {
			loginUin = String.valueOf(100000000L + new Random().nextInt(900000000));
		}
		Log.d(TAG, "ndLogin " + loginResult + ", uin=" + loginUin);
		listener.finishLoginProcess(loginResult);
	}

	/** Only a test's own call may make a login fail (a non-zero answer). */
	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}

	public String getLoginUin() {
		return loginUin;
	}

	public int ndLogout(int type, Context context) {
		Log.d(TAG, "ndLogout " + type);
		loginUin = null;
		return 0;
	}

	public int ndUniPay(NdBuyInfo buyInfo, Context context,
			NdMiscCallbackListener.OnPayProcessListener listener) {
		Log.d(TAG, "ndUniPay " + buyInfo);
		lastBuyInfo = buyInfo;
		listener.finishPayProcess(payResult);
		return 0;
	}

	public NdBuyInfo getLastBuyInfo() {
		return lastBuyInfo;
	}

	/** Only a test's own call may make a payment answer paid (0). */
	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		Log.d(TAG, "ndPause");
		listener.onComplete();
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		Log.d(TAG, "ndExit");
		listener.onComplete();
	}
}
