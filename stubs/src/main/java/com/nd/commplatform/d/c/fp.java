/*
 * Stand-in for the 91 platform SDK's phone facts (IMEI, carrier, network mode), read from
 * Android's services.
 */
package com.nd.commplatform.d.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class fp {

	public static enum a {
		WIFI, NONE, GPRS, GSM, HSDPA, CDMA, UNKNOW
	}

	public static enum b {
		CHINA_MOBILE, CHINA_TELECOM, CHINA_UNICOM, OTHER
	}

	private static TelephonyManager tm(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** IMEI */
	public static String c(Context context) {
		return tm(context).getDeviceId();
	}

	/** Carrier, from the SIM operator's MCC and MNC. */
	public static b a(Context context) {
		String op = tm(context).getSimOperator();
		if ("46000".equals(op) || "46002".equals(op) || "46004".equals(op)
				|| "46007".equals(op) || "46008".equals(op)) {
			return b.CHINA_MOBILE;
		}
		if ("46001".equals(op) || "46006".equals(op) || "46009".equals(op)) {
			return b.CHINA_UNICOM;
		}
		if ("46003".equals(op) || "46005".equals(op) || "46011".equals(op)) {
			return b.CHINA_TELECOM;
		}
		return b.OTHER;
	}

	/** Network mode of the active network. */
	public static a b(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return a.NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return a.WIFI;
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return a.UNKNOW;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return a.GPRS;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return a.GSM;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return a.HSDPA;
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return a.CDMA;
		default:
			return a.UNKNOW;
		}
	}
}
