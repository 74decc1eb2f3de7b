/*
 * Declares the static native entry points that the listeners call. Every one except
 * nativeGameUserLogin returns nothing and takes a status code plus a string, or a boolean for
 * nativeIsUCVipCallback. A native method with no linked implementation throws
 * UnsatisfiedLinkError, which is why the callers catch Throwable.
 */
package cn.uc.gamesdk.jni;

/**
 * The native game's side of the bridge: each listener hands its answer to the game through one of
 * these methods, which libgame.so implements.
 */
public class JniCallback {

	public static native void nativeInitCallback(int code, String msg);

	public static native void nativeLoginCallback(int code, String msg);

	public static native void nativeLogoutCallback(int code, String msg);

	/**
	 * The only entry point that returns a value, which GameUserLoginOperation passes back to the
	 * SDK.
	 */
	public static native String nativeGameUserLogin(String username, String password);

	public static native void nativeFloatMenuCallback(int code, String msg);

	public static native void nativePayCallback(int code, String msg);

	public static native void nativeUserCenterCallback(int code, String msg);

	public static native void nativeEnterUICallback(int code, String msg);

	public static native void nativeUPoingChargeCallback(int code, String msg);

	public static native void nativeIsUCVipCallback(int code, boolean isVip);

	public static native void nativeGetUCVipInfoCallback(int code, String data);
}
