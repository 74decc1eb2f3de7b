/*
 * Hands the SDK's user center notifications to native code: one shared instance logs the status
 * code and data, then passes both unchanged to JniCallback.
 */
package cn.uc.gamesdk.jni;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

public class UserCenterListener implements UCCallbackListener<String> {

	private static final String TAG = "JNI_UserCenterListener";
	private static UserCenterListener _instance = null;

	public static UserCenterListener getInstance() {
		if (_instance == null) {
			_instance = new UserCenterListener();
		}
		return _instance;
	}

	@Override
	public void callback(int statuscode, String data) {
		Log.d(TAG, "callback user center notification to C++: code=" + statuscode + ", data=" + data);
		// Catching Throwable means an UnsatisfiedLinkError from native code is logged and never
		// reaches the SDK.
		try {
			JniCallback.nativeUserCenterCallback(statuscode, data);
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
