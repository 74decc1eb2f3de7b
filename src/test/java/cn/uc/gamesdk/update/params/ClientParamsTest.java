/*
 * Checks ClientParams in two ways: the ex string built from shadowed phone, network, screen and
 * preference values, and the carrying of a session id set on one instance into the JSON of a later
 * one.
 */
package cn.uc.gamesdk.update.params;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.uc.gamesdk.global.GlobalVars;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ClientParamsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		GlobalVars.context = app;
	}

	@Test
	public void clientParamsDescribeThePhoneThenTheExEntries() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setLine1Number("13800000000");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Writes straight to the ucgamesdk_update preferences under orientation, the key that
		// Prefs.getOrientation reads, so orient shows P.
		app.getSharedPreferences("ucgamesdk_update", 0).edit().putString("orientation", "P").commit();
		DisplayMetrics dm = app.getResources().getDisplayMetrics();

		// Fields come in a fixed order as key:value pairs joined by |, with the ex_ entries from
		// the pack params last.
		assertEquals("imei:860000000000001|imsi:460001234567890|model:" + android.os.Build.MODEL
				+ "|net:wifi|mobi:13800000000|resX:" + dm.widthPixels + "|resY:" + dm.heightPixels
				+ "|mac:02:00:00:00:00:00|orient:P|ex_game:demo", ClientParams.buildClientParams(true));
	}

	@Test
	public void sessionIdIsKeptForLaterInstances() throws Exception {
		// The session id is set on one instance and read from another, so it has to be kept
		// outside the instance.
		new ClientParams("2.0").setSessionId("sid42");
		ClientParams later = new ClientParams("2.1");
		// genExParas fills ex, which must start with imei: just as the client string does.
		later.genExParas(false);
		JSONObject json = later.toJsonObject();

		assertEquals("sid42", json.getString("si"));
		assertEquals("2.1", json.getString("mve"));
		assertEquals("android", json.getString("os"));
		assertTrue(json.getString("ex").startsWith("imei:"));
		// toString must give exactly the JSON object's text.
		assertEquals(json.toString(), later.toString());
	}
}
