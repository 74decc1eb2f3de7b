/*
 * Hands the SDK's float menu notifications to native code: one shared instance logs the status
 * code and data, then passes both unchanged to JniCallback.
 */
package cn.uc.gamesdk.jni;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

public class FloatMenuListener implements UCCallbackListener<String> {

	private static final String TAG = "JNI_FloatMenuListener";
	private static FloatMenuListener _instance = null;

	public static FloatMenuListener getInstance() {
		if (_instance == null) {
			_instance = new FloatMenuListener();
		}
		return _instance;
	}

	@Override
	public void callback(int statuscode, String data) {
		Log.d(TAG, "callback float menu notification to C++: code=" + statuscode + ", data=" + data);
		// Catching Throwable, not only Exception, means an UnsatisfiedLinkError from native code
		// is logged and never thrown back into the SDK.
		try {
			JniCallback.nativeFloatMenuCallback(statuscode, data);
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
