/*
 * Every accessor opens the ucgamesdk_update preferences through GlobalVars.context, so that
 * context must be set before any call. A key that was never written reads as null.
 */
package cn.uc.gamesdk.update.pack;

import android.content.Context;
import android.content.SharedPreferences;

import cn.uc.gamesdk.global.GlobalVars;

/**
 * The update module's values kept in the app's SharedPreferences.
 */
public class Prefs {

	private static final String PREFS_NAME = "ucgamesdk_update";

	private static SharedPreferences prefs() {
		return GlobalVars.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getSessionId() {
		return prefs().getString("session_id", null);
	}

	public static void saveSessionId(String sessionId) {
		// commit writes synchronously, so the value is stored before the caller goes on.
		prefs().edit().putString("session_id", sessionId).commit();
	}

	public static String getPackFileMd5() {
		return prefs().getString("pack_file_md5", null);
	}

	public static void savePackFileMd5(String md5) {
		prefs().edit().putString("pack_file_md5", md5).commit();
	}

	/** "L" for landscape */
	public static String getScreenOrientation() {
		return prefs().getString("screen_orientation", null);
	}

	/**
	 * Uses a separate key from screen_orientation; ClientParamsTest stores P under this one.
	 */
	public static String getOrientation() {
		return prefs().getString("orientation", null);
	}

	public static String getLanguage() {
		return prefs().getString("language", null);
	}
}
