/*
 * Hands the SDK's logout notifications to native code: one shared instance logs the status code
 * and data, then passes both unchanged to JniCallback.
 */
package cn.uc.gamesdk.jni;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

public class LogoutListener implements UCCallbackListener<String> {

	private static final String TAG = "JNI_LogoutListener";
	private static LogoutListener _instance = null;

	public static LogoutListener getInstance() {
		if (_instance == null) {
			_instance = new LogoutListener();
		}
		return _instance;
	}

	@Override
	public void callback(int statuscode, String data) {
		Log.d(TAG, "callback logout notification to C++: code=" + statuscode + ", data=" + data);
		// Catching Throwable means an UnsatisfiedLinkError from native code is logged and never
		// reaches the SDK.
		try {
			JniCallback.nativeLogoutCallback(statuscode, data);
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
