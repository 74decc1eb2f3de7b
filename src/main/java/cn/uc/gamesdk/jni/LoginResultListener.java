/*
 * Hands the SDK's login result to native code through one shared instance, after first telling the
 * running game activity about a successful login.
 */
package cn.uc.gamesdk.jni;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

import com.minezo.tiantiannvshen91.main;

import org.cocos2dx.lib.Cocos2dxActivity;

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
		// Runs before the try and outside it, so the native callback follows only if this call
		// returns normally; the Cocos2dx context must be a main instance.
		if (statuscode == 0) {
			((main) Cocos2dxActivity.getContext()).sendPlatformLoginSuccessLog();
		}
		try {
			JniCallback.nativeLoginCallback(statuscode, data);
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
