/*
 * Hands the SDK's enter-UI result to native code: one shared instance logs the status code and
 * data, then passes both unchanged to JniCallback.
 */
package cn.uc.gamesdk.jni;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

public class EnterUIListener implements UCCallbackListener<String> {

	private static final String TAG = "JNI_EnterUIListener";
	private static EnterUIListener _instance = null;

	public static EnterUIListener getInstance() {
		if (_instance == null) {
			_instance = new EnterUIListener();
		}
		return _instance;
	}

	@Override
	public void callback(int statuscode, String data) {
		Log.d(TAG, "callback enter UI notification to C++: code=" + statuscode + ", data=" + data);
		// Catching Throwable, not only Exception, means an UnsatisfiedLinkError from native code
		// is logged and never thrown back into the SDK.
		try {
			JniCallback.nativeEnterUICallback(statuscode, data);
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
