/*
 * One shared instance answers the SDK's game-account login hook by asking native code through
 * JniCallback and returning its string unchanged; only the user name goes into the log, never the
 * password.
 */
package cn.uc.gamesdk.jni;

import android.util.Log;

import cn.uc.gamesdk.IGameUserLogin;

/**
 * Signs a game account in: the UC login hands in the user name and password, the native game
 * checks them and its answer goes back to the SDK.
 */
public class GameUserLoginOperation implements IGameUserLogin {

	private static final String TAG = "JNI_GameUserLoginOperation";
	private static GameUserLoginOperation _instance = null;

	public static GameUserLoginOperation getInstance() {
		if (_instance == null) {
			_instance = new GameUserLoginOperation();
		}
		return _instance;
	}

	@Override
	public String process(String username, String password) {
		Log.d(TAG, "ask C++ to login game user: " + username);
		// Stays null when the native call throws, so the SDK gets null rather than an exception.
		String result = null;
		try {
			result = JniCallback.nativeGameUserLogin(username, password);
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return result;
	}

}
