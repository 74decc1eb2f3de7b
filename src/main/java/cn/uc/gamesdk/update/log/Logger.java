/*
 * Each form formats its text the same way, as method, colon, then the text, and differs only in
 * the Android level it uses. info writes at info level, log and logMessage at debug, and the
 * exception and report forms at error, with the Exception attached. logWithLevel alone picks the
 * level from its level argument and appends the code in parentheses.
 */
package cn.uc.gamesdk.update.log;

import android.util.Log;

/**
 * The update module's log: each form writes to Android's log at its level, as "method: message".
 */
public class Logger {

	public static void info(String tag, String method, String msg) {
		Log.i(tag, method + ": " + msg);
	}

	public static void error(String tag, String method, String msg) {
		Log.e(tag, method + ": " + msg);
	}

	public static void log(String tag, String method, String msg) {
		Log.d(tag, method + ": " + msg);
	}

	public static void logMessage(String tag, String method, String msg) {
		Log.d(tag, method + ": " + msg);
	}

	public static void logException(String tag, String method, String type, Exception e) {
		Log.e(tag, method + ": " + type, e);
	}

	public static void logException(String tag, String method, String type, String msg, Exception e,
									int level, boolean debug) {
		Log.e(tag, method + ": " + type + " " + msg, e);
	}

	public static void report(String tag, String method, String type, String msg, Exception e,
							  int level, String logTag) {
		Log.e(tag, method + ": " + type + " " + msg, e);
	}

	/**
	 * level 2 (what every caller passes for a failure) and above is an error, below it a debug line.
	 */
	public static void logWithLevel(String tag, String method, String type, String msg, Exception e,
									int level, int code) {
		// For example, level 2 with code 0 writes an error line ending in (0), while level 1
		// writes the same text at debug.
		if (level >= 2) {
			Log.e(tag, method + ": " + type + " " + msg + " (" + code + ")", e);
		} else {
			Log.d(tag, method + ": " + type + " " + msg + " (" + code + ")", e);
		}
	}
}
