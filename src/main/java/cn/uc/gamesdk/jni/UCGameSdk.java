/*
 * Static bridge that game code calls to reach whichever sign-in and billing platform JOIN_PLATFORM
 * selects. Most methods branch on JOIN_PLATFORM. The UC path either calls UCGameSDK.defaultSDK()
 * directly or posts a Message with a numeric what code and Bundle data to main's handler. Other
 * platforms only post a code through sendMsg, and main's handler decides what each code does.
 * Calls that touch UI or need a Context use the Activity stored by setCurrentActivity, so that
 * call must come first. The class also builds a device info string, posts log text to a URL read
 * from a Lua file, and opens URLs.
 */
package cn.uc.gamesdk.jni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.PaymentInfo;

import com.nd.commplatform.NdCommplatform;
import com.minezo.tiantiannvshen91.CrashHandler;
import com.minezo.tiantiannvshen91.DownloadActivity;
import com.minezo.tiantiannvshen91.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UCGameSdk {
	private static final String TAG = "JNI_UCGameSdk";
	public static final int ORIENTATION_PORTRAIT = 0;
	public static final int ORIENTATION_LANDSCAPE = 1;

	public static final int LOGLEVEL_ERROR = 0;
	public static final int LOGLEVEL_WARN = 1;
	public static final int LOGLEVEL_DEBUG = 2;
	/**
	 * The platform ids are public and not final, so they and JOIN_PLATFORM can be reassigned at
	 * run time; every branch compares them with ==.
	 */
	public static int PLATFORM_UC = 1;
	public static int PLATFORM_MMY = 2;
	public static int PLATFORM_FC = 3;
	public static int PLATFORM_91 = 4;
	public static int PLATFORM_MZ = 5;
	public static int PLATFORM_NULL = 1024;

	/**
	 * Picks the branch each platform-dependent method takes. With its starting value PLATFORM_91,
	 * the methods guarded by a PLATFORM_UC check do nothing.
	 */
	public static int JOIN_PLATFORM = PLATFORM_91;

	// Network type codes reported by getDeviceInfo; mobile networks report their subtype
	public static int NET_UNKNOWN = -1;
	/**
	 * Fixed codes for Wi-Fi and for any other non-mobile type; NET_UNKNOWN stays when there is no
	 * active network.
	 */
	public static int NET_WIFI = 99;
	public static int NET_OTHER = 100;

	/**
	 * Null until setCurrentActivity runs. Methods that call runOnUiThread outside a try, such as
	 * showFloatButton, would then throw NullPointerException to the caller, as would getDeviceInfo
	 * and openBrower; methods that use it inside a try only log the error.
	 */
	private static Activity _gameActivity = null;

	public static void setCurrentActivity(Activity gameActivity) {
		Log.d(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
	}

	/**
	 * Only 0 maps to ERROR and 1 to WARN; any other value falls to the DEBUG default, so both 2
	 * and 5 give DEBUG.
	 */
	public static void setLogLevel(int loglevel) {
		Log.d(TAG, "setLogLevel calling...");
		UCLogLevel ucloglevel = UCLogLevel.DEBUG;
		if (loglevel == LOGLEVEL_ERROR) {
			ucloglevel = UCLogLevel.ERROR;
		} else {
			if (loglevel == LOGLEVEL_WARN) {
				ucloglevel = UCLogLevel.WARN;
			}
		}

		UCGameSDK.defaultSDK().setLogLevel(ucloglevel);
	}

	/**
	 * Only 1 selects landscape; any other value, for example -1, leaves the portrait default.
	 */
	public static void setOrientation(int orientation) {
		Log.d(TAG, "setOrientation calling...");
		UCOrientation ucOrientation = UCOrientation.PORTRAIT;
		if (orientation == ORIENTATION_LANDSCAPE) {
			ucOrientation = UCOrientation.LANDSCAPE;
		}

		UCGameSDK.defaultSDK().setOrientation(ucOrientation);
	}

	/**
	 * On UC the arguments are put in the message Bundle under their own names with code 9, for
	 * main's handler to read. On PLATFORM_91 and PLATFORM_MZ the arguments are dropped and only a
	 * code is posted. Other platforms post nothing. Any exception is logged and not rethrown.
	 */
	public static void initSDK(boolean debugMode, int logLevel, int cpId,
			int gameId, int serverId, String serverName,
			boolean enablePayHistory, boolean enableLogout) {
		Log.d(TAG, "initSDK calling...");
		try {
			if (JOIN_PLATFORM == PLATFORM_UC) {
				Message msg = new Message();
				msg.what = 9;
				msg.getData().putBoolean("debugMode", debugMode);
				msg.getData().putInt("logLevel", logLevel);
				msg.getData().putInt("cpId", cpId);
				msg.getData().putInt("gameId", gameId);
				msg.getData().putInt("serverId", serverId);
				msg.getData().putString("serverName", serverName);
				msg.getData().putBoolean("enablePayHistory", enablePayHistory);
				msg.getData().putBoolean("enableLogout", enableLogout);
				main.getHandler().sendMessage(msg);
			} else if (JOIN_PLATFORM == PLATFORM_91) {
				sendMsg(3);
			} else if (JOIN_PLATFORM == PLATFORM_MZ) {
				sendMsg(6);
			}
			Log.d(TAG, "after init SDK invoked");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Each platform posts its own code, with the two arguments sent only on UC; PLATFORM_FC posts
	 * nothing.
	 */
	public static void login(boolean enableGameAccount, String gameAccountTitle) {
		Log.d(TAG, "login calling...");
		try {
			if (JOIN_PLATFORM == PLATFORM_UC) {
				Message msg = new Message();
				msg.what = 10;
				msg.getData().putBoolean("enableGameAccount", enableGameAccount);
				msg.getData().putString("gameAccountTitle", gameAccountTitle);
				main.getHandler().sendMessage(msg);
			} else if (JOIN_PLATFORM == PLATFORM_91) {
				sendMsg(4);
			} else if (JOIN_PLATFORM == PLATFORM_MZ) {
				sendMsg(7);
			} else if (JOIN_PLATFORM == PLATFORM_NULL) {
				sendMsg(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Never returns null: other platforms and a null platform answer both give "". With the
	 * UCGameSDK shown, sid is null before login and after logout, so those cases also return "".
	 */
	public static String getSid() {
		Log.d(TAG, "" + JOIN_PLATFORM);
		Log.d(TAG, "getSid calling...");
		String sid = "";
		if (JOIN_PLATFORM == PLATFORM_UC) {
			sid = UCGameSDK.defaultSDK().getSid();
		} else if (JOIN_PLATFORM == PLATFORM_91) {
			sid = NdCommplatform.getInstance().getLoginUin();
		}

		if (sid == null) {
			sid = "";
		}
		Log.d(TAG, sid);
		return sid;
	}

	/**
	 * On UC this calls the SDK directly on the calling thread instead of going through the
	 * handler. Any exception raised there, including one from its logout listener callback, is
	 * caught and logged.
	 */
	public static void logout() {
		Log.d(TAG, "logout calling...");
		try {
			if (JOIN_PLATFORM == PLATFORM_UC) {
				UCGameSDK.defaultSDK().logout();
			} else if (JOIN_PLATFORM == PLATFORM_91) {
				sendMsg(7);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void createFloatButton() {
		Log.d(TAG, "createFloatButton calling...");
		Message msgOperateType = new Message();

		// Posted before the platform check, so every platform gets this message, not only UC.
		msgOperateType.what = 2;
		main.getHandler().sendMessage(msgOperateType);

		if (JOIN_PLATFORM == PLATFORM_UC) {
			// The UC button is made on the UI thread with the FloatMenuListener singleton. The
			// UCGameSDK shown stores that listener, and showFloatButton later requires it.
			_gameActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						UCGameSDK.defaultSDK().createFloatButton(_gameActivity,
								FloatMenuListener.getInstance());
					} catch (UCCallbackListenerNullException e) {
						Log.e(TAG, e.getMessage(), e);
					} catch (UCFloatButtonCreateException e) {
						Log.e(TAG, e.getMessage(), e);
					}
				}
			});
		}
	}

	/**
	 * Not gated on JOIN_PLATFORM. The UCGameSDK shown throws UCCallbackListenerNullException if no
	 * float menu listener has been stored by createFloatButton; that is logged. The parameters are
	 * final so the Runnable can capture them.
	 */
	public static void showFloatButton(final float x, final float y,
			final boolean visible) {
		Log.d(TAG, "showFloatButton calling...");

		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(_gameActivity, x, y,
							visible);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	public static void destroyFloatButton() {
		Log.d(TAG, "destroyFloatButton calling...");
		// The try only covers posting the Runnable. Exceptions thrown inside run() happen later on
		// the UI thread and are not caught here.
		try {
			_gameActivity.runOnUiThread(new Runnable() {
				public void run() {
					UCGameSDK.defaultSDK().destoryFloatButton(_gameActivity);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Only the UC platform is told the zone and role; for other platforms the call is a no-op
	 * apart from the log line.
	 */
	public static void notifyZone(String zoneName, String roleId, String roleName) {
		Log.d(TAG, "notifyZone calling...");

		if (JOIN_PLATFORM == PLATFORM_UC) {
			try {
				UCGameSDK.defaultSDK().notifyZone(zoneName, roleId, roleName);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	/**
	 * On UC the payment is built and sent synchronously on the calling thread, and the result
	 * arrives through PayListener. PLATFORM_FC and PLATFORM_91 post the same code 5, and
	 * PLATFORM_MZ posts code 8. For those non-UC platforms roleId, roleName, grade and serverId
	 * are dropped, and customInfo travels under the key "server".
	 */
	public static void pay(boolean allowContinuousPay, float amount,
			int serverId, String roleId, String roleName,
			String grade, String customInfo) {

		if (JOIN_PLATFORM == PLATFORM_UC) {
			try {

				PaymentInfo payInfo = new PaymentInfo();
				payInfo.setAllowContinuousPay(allowContinuousPay);
				payInfo.setAmount(amount);
				payInfo.setServerId(serverId);
				payInfo.setRoleId(roleId);
				payInfo.setRoleName(roleName);
				payInfo.setGrade(grade);
				payInfo.setCustomInfo(customInfo);
				try {
					UCGameSDK.defaultSDK().pay(
							_gameActivity.getApplicationContext(), payInfo,
							PayListener.getInstance());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage(), e);
			}
		} else if (JOIN_PLATFORM == PLATFORM_FC) {
			Message msg = new Message();
			msg.what = 5;
			// The amount crosses as text from String.valueOf(float), so 6f arrives as "6.0" and
			// 0.5f as "0.5".
			msg.getData().putString("amount", String.valueOf(amount));
			msg.getData().putString("server", customInfo);
			main.getHandler().sendMessage(msg);
		} else if (JOIN_PLATFORM == PLATFORM_91) {
			Message msg = new Message();
			msg.what = 5;
			msg.getData().putString("amount", String.valueOf(amount));
			msg.getData().putString("server", customInfo);
			main.getHandler().sendMessage(msg);
		} else if (JOIN_PLATFORM == PLATFORM_MZ) {
			Message msg = new Message();
			msg.what = 8;
			msg.getData().putString("server", customInfo);
			main.getHandler().sendMessage(msg);
		}

	}

	/**
	 * Same as the UC branch of pay but without the JOIN_PLATFORM check, so it reaches the UC SDK
	 * whatever platform is set. The outer catch handles failures while building PaymentInfo, and
	 * the inner one handles failures from the pay call.
	 */
	public static void payUC(boolean allowContinuousPay, float amount,
			int serverId, String roleId, String roleName,
			String grade, String customInfo) {
		Log.d(TAG, "pay calling...");
		try {
			PaymentInfo payInfo = new PaymentInfo();
			payInfo.setAllowContinuousPay(allowContinuousPay);
			payInfo.setAmount(amount);
			payInfo.setServerId(serverId);
			payInfo.setRoleId(roleId);
			payInfo.setRoleName(roleName);
			payInfo.setGrade(grade);
			payInfo.setCustomInfo(customInfo);
			try {
				UCGameSDK.defaultSDK().pay(
						_gameActivity.getApplicationContext(), payInfo,
						PayListener.getInstance());
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, e.getMessage(), e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void uPointCharge() {
		Log.d(TAG, "uPointCharge calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// The charge amount is always passed as 0. With the UCGameSDK shown, the
					// result is reported through UPointChargeListener using the same paid or
					// unpaid answer as pay.
					UCGameSDK.defaultSDK().uPointCharge(_gameActivity, 0,
							UPointChargeListener.getInstance());
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	public static void enterUserCenter() {
		Log.d(TAG, "enterUserCenter calling...");
		try {
			// Not gated on JOIN_PLATFORM; the outcome comes only through UserCenterListener, and
			// the UCGameSDK shown answers PAGE_CLOSED.
			UCGameSDK.defaultSDK().enterUserCenter(
					_gameActivity.getApplicationContext(),
					UserCenterListener.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void enterUI(String business) {
		Log.d(TAG, "enterUI calling...");
		try {
			// The business string goes to the SDK unchecked; the result comes only through
			// EnterUIListener.
			UCGameSDK.defaultSDK().enterUI(
					_gameActivity.getApplicationContext(), business,
					EnterUIListener.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void submitExtendData(String dataType, String dataStr) {
		Log.d(TAG, "submitExtendData calling...");
		try {
			// dataStr must be JSON object text. Text such as "[1,2]" makes the constructor throw
			// JSONException, which is caught below, so nothing is submitted.
			JSONObject data = new JSONObject(dataStr);
			UCGameSDK.defaultSDK().submitExtendData(dataType, data);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void isUCVip() {
		Log.d(TAG, "");
		try {
			// The answer is not returned; it reaches IsUCVipListener, and the UCGameSDK shown
			// always reports false.
			UCGameSDK.defaultSDK().isUCVip(
					_gameActivity.getApplicationContext(),
					IsUCVipListener.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void getUCVipInfo() {
		Log.d(TAG, "getUCVipInfo calling...");
		try {
			// Unlike isUCVip, this member query is guarded and does nothing off the UC platform.
			if (JOIN_PLATFORM == PLATFORM_UC) {
				UCGameSDK.defaultSDK().getUCVipInfo(
						_gameActivity.getApplicationContext(),
						GetUCVipInfoListener.getInstance());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void exitSDK() {
		Log.d(TAG, "exitSDK calling...");
		try {
			// Not gated on JOIN_PLATFORM, so it reaches the UC SDK on every platform.
			UCGameSDK.defaultSDK().exitSDK();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * The directory is only named, not created. With storage at /sdcard and package p, the result
	 * is "/sdcard/Android/data/p/files/mzt_data/", with a trailing slash.
	 */
	public static String getExternalStorageDir() {
		File externalPath = Environment.getExternalStorageDirectory();
		String path = externalPath.getAbsolutePath();
		return path + "/Android/data/" + main.getContext().getPackageName()
				+ "/files/mzt_data/";
	}

	/**
	 * The Message carries only its what code and no Bundle, so main's handler must act on the code
	 * alone.
	 */
	public static void sendMsg(int msg) {
		Message msgOperateType = new Message();

		msgOperateType.what = msg;
		main.getHandler().sendMessage(msgOperateType);
	}

	public static void catchErrorInfo(String info) {
		// The Lua error text goes to the CrashHandler singleton before the log line is written.
		CrashHandler.getInstance().handleLuaErrorInfo(info);
		Log.e(TAG, "jin catchErrorInfo");
	}

	/**
	 * Returns four fields, each followed by ';': device id, network code, "Android" plus the
	 * release, and the model. A result might be "123;99;Android4.4;X1;". A null device id is
	 * written as the text "null".
	 */
	public static String getDeviceInfo() {
		String infoStr = "";

		Context context = _gameActivity.getApplicationContext();

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		infoStr += deviceId + ";";

		int netType = NET_UNKNOWN;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo != null) {
			int nType = networkInfo.getType();
			// Mobile networks report the TelephonyManager subtype, for example 13 for LTE, instead
			// of a code of this class.
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				netType = networkInfo.getSubtype();
			} else {
				if (nType == ConnectivityManager.TYPE_WIFI) {
					netType = NET_WIFI;
				} else {
					netType = NET_OTHER;
				}
			}
		}

		infoStr += netType + ";";

		// No separator is added, so release "4.4" becomes "Android4.4".
		String versionRelease = "Android" + android.os.Build.VERSION.RELEASE;
		infoStr += versionRelease + ";";

		String deviceModel = android.os.Build.MODEL;
		infoStr += deviceModel + ";";

		Log.d(TAG, "getDeviceInfo string: " + infoStr);

		return infoStr;
	}

	/**
	 * Reads the target URL from one of two Lua files depending on DownloadActivity.isInner(). A
	 * null or empty URL ends the call after an error log. Otherwise it posts logType and logStr as
	 * a UTF-8 form body and waits for the reply on the calling thread. A non-200 status is only
	 * logged.
	 */
	public static void sendLogToAdmin(int logType, String logStr) {
		String adminUrl;
		if (DownloadActivity.isInner()) {
			adminUrl = DownloadActivity.getStrFromLuaFile(
					"ADMIN_CLIENT_LOG_URL", "platform/define_str_inner.lua");
		} else {
			adminUrl = DownloadActivity.getStrFromLuaFile(
					"ADMIN_CLIENT_LOG_URL", "platform/define_str.lua");
		}

		if (adminUrl == null || adminUrl.length() == 0) {
			Log.e(TAG, "send log to admin, admin url got null ...");
			return;
		}

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("logType", String.valueOf(logType)));
		list.add(new BasicNameValuePair("logStr", logStr));
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// UnsupportedEncodingException is a subclass of IOException, so an encoding failure
			// lands in the same catch.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "utf-8");
			HttpPost httpPost = new HttpPost(adminUrl);
			httpPost.setEntity(entity);

			HttpResponse httpResponse = client.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Log.d(TAG, "sendLogToAdmin status ok!");
			} else {
				Log.e(TAG, "sendLogToAdmin status error ....");
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "sendLogToAdmin error ....");
		} finally {
			// 关闭连接, 未读的应答随之释放
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Hands the URL to any app that can view it. If no app can, startActivity throws
	 * ActivityNotFoundException, which is not caught here.
	 */
	public static void openBrower(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		_gameActivity.startActivity(intent);
	}

	/**
	 * Casts the stored Activity to main, so this throws ClassCastException if setCurrentActivity
	 * was given any other Activity.
	 */
	public static void startDownLoadPackeage(int lv) {
		((main) _gameActivity).startDownLoadPackeage(lv);
	}

	/**
	 * Returns "" off PLATFORM_91. Unlike getSid, the value from getLoginUin is returned without a
	 * null check.
	 */
	public static String getLoginUin() {
		String uin = "";
		if (JOIN_PLATFORM == PLATFORM_91) {
			uin = NdCommplatform.getInstance().getLoginUin();
		}
		return uin;
	}

}
