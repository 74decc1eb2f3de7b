/*
 * Stand-in for the UC game SDK's global values (the SDK is a sign-in and billing service that is
 * not rebuilt here): the SDK's initSDK keeps the app's context and a main-looper handler in them.
 */
package cn.uc.gamesdk.global;

import android.content.Context;
import android.os.Handler;

public class GlobalVars {
	public static Context context;
	public static Handler globalHandler;
}
