/*
 * Passes the SDK's is-VIP answer (true for a member) and the status code to native code through
 * JniCallback, logging the result or the failure code first.
 */
package cn.uc.gamesdk.jni;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

public class IsUCVipListener implements UCCallbackListener<Boolean> {

	private static final String TAG = "JNI_IsUCVipListener";
	private static IsUCVipListener _instance = null;

	public static IsUCVipListener getInstance() {
		if (_instance == null) {
			_instance = new IsUCVipListener();
		}
		return _instance;
	}

	@Override
	public void callback(int statuscode, Boolean data) {
		String texts = "";
		switch (statuscode) {
		case 0:
			//data 为true时,表示当前用户为会员,false为非会员
			texts += "current user vip status is :" + data + "\n";
			Log.d(TAG, texts);
			break;
		default:
			System.out.println("获取是否会员信息失败" + ",失败的代码是:" + statuscode);
			texts += "获取是否会员信息失败" + ",失败的代码是:" + statuscode + "\n";
			Log.d(TAG, texts);
		}
		// The native callback runs for every status code, not only success, and any Throwable it
		// raises is logged rather than passed back to the SDK.
		try {
			Log.d(TAG, "callback IsUCVip result to C++, code=" + statuscode
					+ ""+ data);
			JniCallback.nativeIsUCVipCallback(statuscode, data);
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
