/*
 * Receives charge results as an SDK callback, logs them, maps the result code to a message and
 * passes code and message to native code through JniCallback; getInstance shares one lazily
 * created listener.
 */
package cn.uc.gamesdk.jni;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

public class UPointChargeListener implements UCCallbackListener<String> {
    private static final String TAG = "JNI_UPointChargeListener";

    private static UPointChargeListener _instance = null;

    /**
     * Creates the listener on the first call; later calls return that same object.
     */
    public static UPointChargeListener getInstance() {
        if (_instance == null) {
            _instance = new UPointChargeListener();
        }
        return _instance;
    }

    @Override
    public void callback(int code, String data) {
        Log.d(TAG, "Received upoint charge notification: code=" + code
                + ", data=" + data);
        String msg = "";
        // Codes -701, -11 and -10 each have a branch; any other code takes default.
        switch (code) {
        case -701:
            msg = "";
            break;
        case -11:
            msg = "";
            break;
        case -10:
            msg = "";
            break;
        default:
            msg = "";
            break;
        }

        try {
            Log.d(TAG, "callback upoint charge notification to C++, code="
                    + code + ", msg=" + msg);
            JniCallback.nativeUPoingChargeCallback(code, msg);
        } catch (Throwable t) {
            Log.e(TAG, t.getMessage(), t);
        }
    }
}
