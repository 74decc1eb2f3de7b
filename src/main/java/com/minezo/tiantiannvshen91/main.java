/*
 * Hosts a Cocos2d-x game and turns numbered requests into calls on the UC game SDK and the
 * NdCommplatform SDK. A static Handler, created in onCreate, dispatches each message's what value
 * to a method on the UI thread, such as showing the progress dialog or starting 91 init, login,
 * payment, logout and exit, or UC init and login. init91 has to finish successfully before the
 * game can go on, because any failure code kills the process. After a successful 91 login the
 * toolbar is shown and a login log is sent on a background thread. The lifecycle methods track
 * when the app goes to the background so that 91's pause page is raised once on return, and
 * onDestroy shuts down the UC SDK.
 */
package com.minezo.tiantiannvshen91;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.jni.GameUserLoginOperation;
import cn.uc.gamesdk.jni.InitResultListener;
import cn.uc.gamesdk.jni.LoginResultListener;
import cn.uc.gamesdk.jni.LogoutListener;
import cn.uc.gamesdk.jni.UCGameSdk;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

public class main extends Cocos2dxActivity {

	// ~~~ 日志级别
	public final static int LOGLEVEL_ERROR = 0;
	/**
	 * ucInitSdk compares the bundle's logLevel to these: 0 maps to ERROR, 1 to WARN, and any other
	 * value, 2 included, stays at DEBUG.
	 */
	public final static int LOGLEVEL_WARN = 1;
	public final static int LOGLEVEL_DEBUG = 2;

	public static String userid = "";

	private OnInitCompleteListener onInitCompleteListener;
	private ProgressDialog progressDialog;
	/**
	 * Holds getDeviceInfo() split on ";"; only element 0 is used, as the first field of the admin
	 * log strings.
	 */
	private String[] deviceInfoArr;
	private String deviceInfoStr;
	private static final String TAG = "DEMO";

	static {
		// Runs once when the class is loaded, so the native library is present before any instance
		// method runs.
		System.loadLibrary("game");
	}

	/**
	 * Stays null until the first onCreate, so getHandler returns null before then; each later
	 * onCreate replaces it.
	 */
	private static Handler handler = null;

	public static Handler getHandler() {
		return handler;
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UCGameSdk.setCurrentActivity(this);
		// 创建加载进度条
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中");
		// 获取识别码
		deviceInfoStr = UCGameSdk.getDeviceInfo();
		// A string without ";" gives a one-element array, so element 0 is then the whole device
		// string.
		deviceInfoArr = deviceInfoStr.split(";");
		// 按消息编号分发到主线程处理
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					setProgressBarVisible(android.view.View.VISIBLE);
					break;
				case 2:
					setProgressBarVisible(android.view.View.INVISIBLE);
					break;
				case 3:
					init91();
					setProgressBarVisible(android.view.View.INVISIBLE);
					break;
				case 4:
					login91();
					break;
				case 5:
					pay91(msg);
					break;
				case 6:
					onExit();
					break;
				case 7:
					logout91();
					break;
				case 9:
					ucInitSdk(msg);
					break;
				case 10:
					ucLogin(msg);
					break;
				}
			}
		};
	}

	/**
	 * Cleared in onStop only when no foreground process of this package is found, and set back in
	 * onResume after ndPause, so one trip to the background triggers one pause page.
	 */
	private boolean isAppForeground = true;

	@Override
	protected void onStop() {
		super.onStop();
		if (!isAppOnForeground()) {
			isAppForeground = false;
		}
	}

	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list counts as not in the foreground.
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Matches only the process whose name equals the package name and whose importance is
			// exactly IMPORTANCE_FOREGROUND.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pause check runs only when the joined platform is 91; the completion listener does
		// nothing.
		if (UCGameSdk.JOIN_PLATFORM == UCGameSdk.PLATFORM_91) {
			if (!isAppForeground) {
				NdPageCallbackListener.OnPauseCompleteListener onPauseCompleteListener = new NdPageCallbackListener.OnPauseCompleteListener(
						this) {
					@Override
					public void onComplete() {
					}
				};
				NdCommplatform.getInstance().ndPause(onPauseCompleteListener);
				isAppForeground = true;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reached through message 6. The process ends only inside ndExit's completion callback, which
	 * shows a toast and then calls System.exit(0).
	 */
	protected void onExit() {
		NdPageCallbackListener.OnExitCompleteListener onExitCompleteListener = new NdPageCallbackListener.OnExitCompleteListener(
				Cocos2dxActivity.getContext()) {
			@Override
			public void onComplete() {
				Toast.makeText(Cocos2dxActivity.getContext(), "再见", Toast.LENGTH_LONG).show();
				System.exit(0);
			}
		};
		NdCommplatform.getInstance().ndExit(onExitCompleteListener);
	}

	// 设置加载进度条
	public void setProgressBarVisible(int visible) {
		// VISIBLE shows the dialog and any other value hides it; hide keeps the dialog so it can
		// be shown again.
		if (progressDialog != null)
			if (visible == android.view.View.VISIBLE)
				progressDialog.show();
			else
				progressDialog.hide();
	}

	@Override
	protected void onDestroy() {
		// 销毁、退出的代码
		UCGameSdk.destroyFloatButton();
		// The float button is removed before the SDK exits, and super.onDestroy runs last.
		UCGameSdk.exitSDK();
		// 其他的销毁工作
		super.onDestroy();
	}

	/**
	 * Bundle keys that are missing come back as false, 0 or null. Any exception is logged and
	 * swallowed, so the init result arrives only through InitResultListener.
	 */
	public void ucInitSdk(Message msg) {
		try {
			// 获取参数
			boolean debugMode = msg.getData().getBoolean("debugMode");
			int logLevel = msg.getData().getInt("logLevel");
			int cpId = msg.getData().getInt("cpId");
			int gameId = msg.getData().getInt("gameId");
			int serverId = msg.getData().getInt("serverId");
			String serverName = msg.getData().getString("serverName");
			boolean enablePayHistory = msg.getData().getBoolean("enablePayHistory");
			boolean enableLogout = msg.getData().getBoolean("enableLogout");
			Log.d(TAG, "initSDK parameters: " + "debugMode=" + debugMode
					+ ", loglevel=" + logLevel + ", gameId=" + gameId + ", cpId="
					+ cpId + ", serverId=" + serverId + ", serverName="
					+ serverName + ", enablePayHistory=" + enablePayHistory
					+ ", enableLogout=" + enableLogout);

			// The first switch comes from enablePayHistory and the second is always false.
			FeatureSwitch gfs = new FeatureSwitch(enablePayHistory,// 控制显示充值记录
					false);
			GameParamInfo gp = new GameParamInfo();
			gp.setFeatureSwitch(gfs);
			gp.setGameId(gameId);
			gp.setCpId(cpId);
			gp.setServerId(serverId);
			gp.setServerName(serverName);
			Log.d(TAG, "after gp values set");

			ExInfo ex = new ExInfo();
			gp.setExInfo(ex);
			Log.d(TAG, "after ex set into gp");
			// 设置调试级别，测试阶段建议设置成DEBUG，发布时修改成ERROR
			UCLogLevel ucloglevel = UCLogLevel.DEBUG;
			if (logLevel == LOGLEVEL_ERROR) {
				ucloglevel = UCLogLevel.ERROR;
			} else if (logLevel == LOGLEVEL_WARN) {
				ucloglevel = UCLogLevel.WARN;
			}
			// ~~~ 注册“SDK退出游戏”的事件通知
			Log.d(TAG, "setLogoutNotifyListener...");
			// The logout listener is registered before initSDK is called.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					LogoutListener.getInstance());
			// ~~~ 调用初始化接口
			Log.d(TAG, "will init SDK...");
			UCGameSDK.defaultSDK().initSDK(getApplicationContext(),
					ucloglevel, debugMode, gp,
					InitResultListener.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * gameAccountTitle is passed only when enableGameAccount is true; either way the result
	 * arrives through the LoginResultListener singleton.
	 */
	public void ucLogin(Message msg) {
		boolean enableGameAccount = msg.getData().getBoolean(
				"enableGameAccount");
		String gameAccountTitle = msg.getData().getString("gameAccountTitle");
		try {
			// 注意如果enableGameAccount为true，gameAccountTitle是游戏账户的文字标题
			if (enableGameAccount) {
				UCGameSDK.defaultSDK().login(this,
						LoginResultListener.getInstance(),
						GameUserLoginOperation.getInstance(), gameAccountTitle);
			} else {
				UCGameSDK.defaultSDK().login(this,
						LoginResultListener.getInstance());
			}
			// The platform login log is sent by LoginResultListener once the login succeeds.
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public void startDownLoadPackeage(int lv) {
		Intent intent = new Intent(this, DownloadActivity.class);
		// DownloadActivity receives startType 2 and the package level as pkgLv;
		// FLAG_ACTIVITY_NEW_TASK puts it in a new task.
		intent.putExtra("startType", 2);
		intent.putExtra("pkgLv", lv);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		startActivity(intent);
	}

	public void sendPlatformLoginSuccessLog() {
		new Thread() {
			public void run() {
				int logType = 2;
				// Log type 2 with "device;platform;seconds"; for example 12345678 ms gives
				// "…;12345" through integer division by 1000.
				String logStr = deviceInfoArr[0] + ";"
						+ UCGameSdk.JOIN_PLATFORM + ";"
						+ System.currentTimeMillis() / 1000L;

				UCGameSdk.sendLogToAdmin(logType, logStr);
			}
		}.start();
	}

	public void init91() {

		onInitCompleteListener = new OnInitCompleteListener() {

			@Override
			protected void onComplete(int ndFlag) {

				// Flag 0 lets the game continue, and any other flag kills the process and exits.
				switch (ndFlag) {
				case 0:
					break;
				default:
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
					break;
				}
			}
		};

		/* app appkey */
		String appKey = "YOUR_APP_KEY";
		/* app id */
		int appId = 0;

		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setAppId(appId);
		appInfo.setAppKey(appKey);
		/* Context */
		appInfo.setCtx(this);
		NdCommplatform.getInstance().ndInit(this, appInfo, onInitCompleteListener);
	}

	public void login91() {
		// Re-reads the device info before login so the success log uses the current value.
		deviceInfoArr = UCGameSdk.getDeviceInfo().split(";");
		NdCommplatform.getInstance().ndLogin(this,
				new NdMiscCallbackListener.OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int ndFlag) {
						switch (ndFlag) {
						case 0:
							/* 登录成功 */
							float91();

							new Thread() {
								public void run() {
									int logType = 2;
									// This log has only "device;seconds", with no platform field,
									// unlike sendPlatformLoginSuccessLog.
									String logStr = deviceInfoArr[0] + ";"
											+ System.currentTimeMillis() / 1000L;

									UCGameSdk.sendLogToAdmin(logType, logStr);
								}
							}.start();
							break;
						// -12, -102 and every other failure flag all call ndLogout(1, …), so a
						// failed login always ends logged out.
						case -12:
							NdCommplatform.getInstance().ndLogout(1,
									Cocos2dxActivity.getContext());
							break;
						case -102:
							NdCommplatform.getInstance().ndLogout(1,
									Cocos2dxActivity.getContext());
							break;
						default:
							NdCommplatform.getInstance().ndLogout(1,
									Cocos2dxActivity.getContext());
							break;
						}
					}
				});

	}

	public void pay91(Message msg) {
		String amt = msg.getData().getString("amount");
		String server = msg.getData().getString("server");
		// A missing or non-numeric amount makes Float.valueOf throw, and nothing in this method
		// catches it.
		Float amount = Float.valueOf(amt);
		NdBuyInfo buyInfo = new NdBuyInfo();
		/* 订单号，保证唯一 */
		buyInfo.setSerial(UUID.randomUUID().toString());
		buyInfo.setProductId("1");
		buyInfo.setProductName("金币");
		buyInfo.setProductPrice(0.10);
		buyInfo.setProductOrginalPrice(0.10);
		// Units of 0.10 each, truncated: "2.5" gives 25 units, and "0.05" gives 0.
		buyInfo.setCount((int) (amount * 10));
		buyInfo.setPayDescription(server);

		NdCommplatform.getInstance().ndUniPay(buyInfo, this,
				new NdMiscCallbackListener.OnPayProcessListener() {
					@Override
					public void finishPayProcess(int ndFlag) {
						// 0 means success and -18004 means cancelled; -18003 and all other flags
						// show the failure toast.
						switch (ndFlag) {
						case 0:
							Toast.makeText(main.this, "购买成功", Toast.LENGTH_SHORT)
									.show();
							break;
						case -18004:
							Toast.makeText(main.this, "取消购买",
									Toast.LENGTH_SHORT).show();
							break;
						case -18003:
							Toast.makeText(main.this, "购买失败",
									Toast.LENGTH_SHORT).show();
							break;
						default:
							Toast.makeText(main.this, "购买失败",
									Toast.LENGTH_SHORT).show();
							break;
						}
					}
				});
	}

	public void float91() {

		// The toolbar is created lazily and only once, so repeated successful logins don't add a
		// second one.
		if (toolBar == null) {
			toolBar = NdToolBar.create(this, 6);
			toolBar.show();
		}
	}

	private NdToolBar toolBar;

	public void logout91() {
		// Uses the static getContext() of Cocos2dxActivity, as the login failure path does.
		NdCommplatform.getInstance().ndLogout(1, getContext());
	}
	
	
}
