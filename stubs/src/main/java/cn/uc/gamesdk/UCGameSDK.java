/*
 * Stand-in for the UC game SDK (a sign-in and billing service that is not rebuilt here). Login
 * signs in with a sid of its own making; pay and U point charge answer unpaid unless a test sets
 * otherwise; the member calls answer that the user is no member; the user center and UI pages
 * close at once. Each call is logged and kept as the last call.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.global.GlobalVars;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.info.VipInfo;

import java.util.Arrays;
import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	public static final int SUCCESS = 0;
	public static final int FAIL = -2;
	/** The user closed the page. */
	public static final int PAGE_CLOSED = -701;

	private static UCGameSDK _instance = null;

	private UCCallbackListener<String> logoutListener;
	private UCCallbackListener<String> floatMenuListener;
	private String sid = null;
	private int payResult = FAIL;
	private String lastCall;

	public static UCGameSDK defaultSDK() {
		if (_instance == null) {
			_instance = new UCGameSDK();
		}
		return _instance;
	}

	private void call(String name, Object... values) {
		lastCall = name + " " + Arrays.toString(values);
		Log.d(TAG, lastCall);
	}

	/** The last call that reached the SDK, as "name [values]". */
	public String getLastCall() {
		return lastCall;
	}

	/** Only a test's own call may make a payment answer paid (SUCCESS). */
	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}

	public void setLogLevel(UCLogLevel logLevel) {
		call("setLogLevel", logLevel);
	}

	public void setOrientation(UCOrientation orientation) {
		call("setOrientation", orientation);
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
		logoutListener = listener;
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode,
			GameParamInfo gameParams, UCCallbackListener<String> listener) {
		call("initSDK", logLevel, debugMode, gameParams);
		GlobalVars.context = context;
		GlobalVars.globalHandler = new Handler(Looper.getMainLooper());
		listener.callback(SUCCESS, "init success");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) {
		login(activity, listener, null, null);
	}

	public void login(Activity activity, UCCallbackListener<String> listener,
			IGameUserLogin gameUserLogin, String gameAccountTitle) {
		call("login", gameUserLogin != null, gameAccountTitle);
		sid = UUID.randomUUID().toString();
		listener.callback(SUCCESS, sid);
	}

	public String getSid() {
		return sid;
	}

	public void logout() {
		call("logout");
		sid = null;
		logoutListener.callback(SUCCESS, "logout");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		call("createFloatButton");
		if (listener == null) {
			throw new UCCallbackListenerNullException("float menu listener is null");
		}
		floatMenuListener = listener;
	}

	public void showFloatButton(Activity activity, float x, float y, boolean visible)
			throws UCCallbackListenerNullException {
		call("showFloatButton", x, y, visible);
		if (floatMenuListener == null) {
			throw new UCCallbackListenerNullException("float menu listener is null");
		}
	}

	public void destoryFloatButton(Activity activity) {
		call("destoryFloatButton");
		floatMenuListener = null;
	}

	public void notifyZone(String zoneName, String roleId, String roleName) {
		call("notifyZone", zoneName, roleId, roleName);
	}

	public void submitExtendData(String dataType, JSONObject data) {
		call("submitExtendData", dataType, data);
	}

	public void pay(Context context, PaymentInfo payInfo, UCCallbackListener<String> listener) {
		call("pay", payInfo);
		listener.callback(payResult, payResult == SUCCESS ? "paid" : "unpaid");
	}

	public void uPointCharge(Activity activity, int amount, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		call("uPointCharge", amount);
		if (listener == null) {
			throw new UCCallbackListenerNullException("charge listener is null");
		}
		listener.callback(payResult, payResult == SUCCESS ? "paid" : "unpaid");
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener) {
		call("enterUserCenter");
		listener.callback(PAGE_CLOSED, "closed");
	}

	public void enterUI(Context context, String business, UCCallbackListener<String> listener) {
		call("enterUI", business);
		listener.callback(PAGE_CLOSED, "closed");
	}

	public void isUCVip(Context context, UCCallbackListener<Boolean> listener) {
		call("isUCVip");
		listener.callback(SUCCESS, Boolean.FALSE);
	}

	public void getUCVipInfo(Context context, UCCallbackListener<VipInfo> listener) {
		call("getUCVipInfo");
		listener.callback(SUCCESS, new VipInfo());
	}

	public void exitSDK() {
		call("exitSDK");
	}
}
