package cn.uc.gamesdk.jni;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

public class LoginResultListener implements UCCallbackListener<String> {

	private static final String TAG = "JNI_LoginResultListener";
	private static LoginResultListener _instance = null;

	public static LoginResultListener getInstance() {
		if (_instance == null) {
			_instance = new LoginResultListener();
		}
		return _instance;
	}

	@Override
	public void callback(int statuscode, String data) {
		Log.d(TAG, "callback login result to C++: code=" + statuscode + ", data=" + data);
		try {
			JniCallback.nativeLoginCallback(statuscode, data);
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
