/*
 * Asks Android's system services for each identifier on every call and caches nothing. The IMEI,
 * IMSI and line number come from TelephonyManager, and the MAC address comes from the current
 * Wi-Fi connection info; each getter returns whatever the service reports.
 */
package cn.uc.gamesdk.update.file;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The phone's identifiers, from Android's services.
 */
public class DeviceInfo {

	private static TelephonyManager telephony(Context ctx) {
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context ctx) {
		return telephony(ctx).getDeviceId();
	}

	public static String getImsi(Context ctx) {
		return telephony(ctx).getSubscriberId();
	}

	/** the phone number */
	public static String getMobile(Context ctx) {
		return telephony(ctx).getLine1Number();
	}

	public static String getMac(Context ctx) {
		WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		// Reads the connection info of the Wi-Fi service, so it needs a Context that can reach
		// that service.
		return wifi.getConnectionInfo().getMacAddress();
	}
}
