/*
 * Fixed constants, with MODEL copied from Build.MODEL when the class first loads.
 */
package cn.uc.gamesdk.update.util;

import android.os.Build;

public class SdkConfig {

	public static final String LOG_TAG = "UCGameSdk";

	public static final String MODEL = Build.MODEL;

	public static final String FR_CHANNEL = "0";

	public static final String VERSION = "1.0";
}
