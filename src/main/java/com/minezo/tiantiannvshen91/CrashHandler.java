/*
 * One shared instance logs each Lua error text at once, then passes it with LOG_TYPE_LUA_ERROR to
 * UCGameSdk.sendLogToAdmin.
 */
package com.minezo.tiantiannvshen91;

import android.util.Log;

import cn.uc.gamesdk.jni.UCGameSdk;

/**
 * 收集游戏脚本的错误信息并发送到后台
 */
public class CrashHandler {
	private static final String TAG = "CrashHandler";
	/** 日志类型: 脚本错误 (2 是登录日志) */
	public static final int LOG_TYPE_LUA_ERROR = 3;

	private static CrashHandler _instance = null;

	public static CrashHandler getInstance() {
		if (_instance == null) {
			_instance = new CrashHandler();
		}
		return _instance;
	}

	public void handleLuaErrorInfo(final String info) {
		Log.e(TAG, "lua error: " + info);
		// Each error gets a new thread, so the caller never waits for the send.
		new Thread() {
			public void run() {
				UCGameSdk.sendLogToAdmin(LOG_TYPE_LUA_ERROR, info);
			}
		}.start();
	}
}
