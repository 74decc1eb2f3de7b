/*
 * Names the active network for callers and asks ConnectivityManager afresh on each call.
 */
package cn.uc.gamesdk.update.file.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	/**
	 * @return "wifi", the mobile network's subtype name (e.g. "LTE"), or null with no network
	 */
	public static String getNetType(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return null;
		}
		// Every type other than Wi-Fi, not only mobile, falls through to its subtype name.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		return info.getSubtypeName();
	}
}
