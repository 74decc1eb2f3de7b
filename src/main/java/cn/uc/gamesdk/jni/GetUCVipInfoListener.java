/*
 * Receives the SDK's VIP-info result, flattens the VipInfo into a JSON string and hands the status
 * code and that string to native code through JniCallback. A failure code is logged first, but the
 * native callback still runs for every code.
 */
package cn.uc.gamesdk.jni;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.info.PrivilegeInfo;
import cn.uc.gamesdk.info.VipInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUCVipInfoListener implements UCCallbackListener<VipInfo> {

	private static final String TAG = "JNI_GetUCVipInfoListener";
	private static GetUCVipInfoListener _instance = null;

	/**
	 * Creates the one shared listener on first call and returns that same object afterwards.
	 */
	public static GetUCVipInfoListener getInstance() {
		if (_instance == null) {
			_instance = new GetUCVipInfoListener();
		}
		return _instance;
	}

	@Override
	public void callback(int statuscode, VipInfo data) {
		String texts = "";

		switch (statuscode) {
		case 0:

			break;

		default:
			System.out.println("获取会员特权信息失败" + ",失败的代码是:" + statuscode);
			texts += "获取会员特权信息失败" + ",失败的代码是:" + statuscode + "\n";
			Log.d(TAG, texts);
		}
		try {
			String sData = "";
			// With null data the native side receives an empty string instead of JSON.
			if (data != null) {
				JSONObject jdata = new JSONObject();
				jdata.put("status", data.getStatus());
				jdata.put("grade", data.getGrade());
				jdata.put("validFrom", data.getValidFrom());
				jdata.put("validTo", data.getValidTo());

				JSONArray jprivileges = new JSONArray();

				for (PrivilegeInfo pi : data.getPrivilegeList()) {
					JSONObject jpi = new JSONObject();
					jpi.put("enjoy", pi.getEnjoy());
					jpi.put("", pi.getpId());
					jprivileges.put(jpi);
				}

				jdata.put("privilegeList", jprivileges);
				sData = jdata.toString();
			}

			Log.d(TAG, "callback GetUCVipInfo result to C++, code=" + statuscode
					+ ", jsondata=" + sData);
			JniCallback.nativeGetUCVipInfoCallback(statuscode, sData);
		} catch (Throwable e) {
			// Errors from building the JSON or from the native call are logged here and not
			// rethrown to the SDK.
			Log.e(TAG, e.getMessage(), e);
		}
	}

}
