/*
 * Robolectric puts this class in place of JniCallback for tests configured with it, so native
 * calls land in Java. Each callback appends one line to the static calls list through keep, and
 * nativeGameUserLogin returns the preset gameUserLoginAnswer. Both fields are static and outlive a
 * test, so each test must clear or set them itself.
 */
package cn.uc.gamesdk.jni;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The native game's side of the bridge in tests: it keeps each answer as "method code data". */
@Implements(JniCallback.class)
public class ShadowJniCallback {
	public static final List<String> calls = new ArrayList<String>();
	/** What the native game answers to a game account login. */
	public static String gameUserLoginAnswer = null;

	private static void keep(String method, int code, Object data) {
		// Parts are joined by string concatenation, so a null message shows as null and a boolean
		// as true or false; keep("pay", -2, "unpaid") adds pay -2 unpaid.
		calls.add(method + " " + code + " " + data);
	}

	@Implementation
	protected static void nativeInitCallback(int code, String msg) {
		keep("init", code, msg);
	}

	@Implementation
	protected static void nativeLoginCallback(int code, String msg) {
		keep("login", code, msg);
	}

	@Implementation
	protected static void nativeLogoutCallback(int code, String msg) {
		keep("logout", code, msg);
	}

	@Implementation
	protected static String nativeGameUserLogin(String username, String password) {
		// Records the user name and password instead of a code, because this call carries no
		// status.
		calls.add("gameUserLogin " + username + " " + password);
		return gameUserLoginAnswer;
	}

	@Implementation
	protected static void nativeFloatMenuCallback(int code, String msg) {
		keep("floatMenu", code, msg);
	}

	@Implementation
	protected static void nativePayCallback(int code, String msg) {
		keep("pay", code, msg);
	}

	@Implementation
	protected static void nativeUserCenterCallback(int code, String msg) {
		keep("userCenter", code, msg);
	}

	@Implementation
	protected static void nativeEnterUICallback(int code, String msg) {
		keep("enterUI", code, msg);
	}

	@Implementation
	protected static void nativeUPoingChargeCallback(int code, String msg) {
		// Recorded as uPointCharge, although the native method's name is
		// nativeUPoingChargeCallback.
		keep("uPointCharge", code, msg);
	}

	@Implementation
	protected static void nativeIsUCVipCallback(int code, boolean isVip) {
		keep("isUCVip", code, isVip);
	}

	@Implementation
	protected static void nativeGetUCVipInfoCallback(int code, String data) {
		keep("getUCVipInfo", code, data);
	}
}
