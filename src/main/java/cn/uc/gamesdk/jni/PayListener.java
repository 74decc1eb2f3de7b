/*
 * Hands the SDK's pay result to native code: one shared instance logs the status code and data,
 * then passes both unchanged to JniCallback.
 */
package cn.uc.gamesdk.jni;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

public class PayListener implements UCCallbackListener<String> {

	private static final String TAG = "JNI_PayListener";
	private static PayListener _instance = null;

	public static PayListener getInstance() {
		if (_instance == null) {
			_instance = new PayListener();
		}
		return _instance;
	}

	@Override
	public void callback(int statuscode, String data) {
		Log.d(TAG, "callback pay result to C++: code=" + statuscode + ", data=" + data);
		// Catching Throwable means an UnsatisfiedLinkError from native code is logged and never
		// reaches the SDK.
		try {
			JniCallback.nativePayCallback(statuscode, data);
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
