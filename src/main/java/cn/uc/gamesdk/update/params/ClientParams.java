/*
 * Holds client identification fields and renders them as JSON under short keys. The constructor
 * fills the session id, channel, OS name and both versions from Prefs, SdkConfig and the caller.
 * The device string in extraParams is set only by genExParas or setExtraParams, so serializing
 * before either call writes an empty ex. buildClientParams joins IMEI, IMSI, model, network,
 * device, screen size, MAC and orientation into one pipe-separated string. It can also append the
 * ex_ entries from the packaging file.
 */
package cn.uc.gamesdk.update.params;

import android.content.Context;

import cn.uc.gamesdk.update.file.DeviceInfo;
import cn.uc.gamesdk.update.file.ScreenInfo;
import cn.uc.gamesdk.update.file.net.NetUtil;
import cn.uc.gamesdk.update.log.Logger;
import cn.uc.gamesdk.update.pack.PackParamIni;
import cn.uc.gamesdk.update.pack.Prefs;
import cn.uc.gamesdk.update.util.AppEnvironment;
import cn.uc.gamesdk.update.util.SdkConfig;

import java.util.Map;

import org.json.JSONObject;

public class ClientParams {
    private static final String TAG = ClientParams.class.getSimpleName();

    private String sessionId;
    private String version;
    private String extraParams;
    private String osName;
    private String frChannel;
    private String mainVersion;//主程序的版本号

    public ClientParams(String version) {
        this.init(version);
    }

    /**
     * 构建客户端参数：imei|imsi|手机型号|网络|mobi|分辨率x|分辨率y|mac|屏幕方向|附加
     *
     * @param flag 是否追加打包文件中以ex_开头的扩展参数
     * @return 客户端参数字符串
     */
    public static String buildClientParams(boolean flag) {
        /*获得上下文环境*/
        Context ctx = AppEnvironment.getContext();
        //IMEI
        String imei = DeviceInfo.getImei(ctx);
        //IMSI
        String imsi = DeviceInfo.getImsi(ctx);
        //mobi信息
        String device = DeviceInfo.getMobile(ctx);
        //内置手机型号
        String sPhoneModel = SdkConfig.MODEL;
        // Network and orientation go in as placeholders and are replaced only after null values
        // have become "", so a missing value yields |net: instead of |net:null.
        String orgin_client_params =
                ("imei:" + imei
                        + "|imsi:" + imsi
                        + "|model:" + sPhoneModel
                        + "|net:{net}"
                        + "|mobi:" + device
                        + "|resX:" + ScreenInfo.getWidth()
                        + "|resY:" + ScreenInfo.getHeight()
                        + "|mac:" + DeviceInfo.getMac(ctx)
                        + "|orient:{orient}");

        String net = NetUtil.getNetType(ctx);
        if (net == null) {
            net = "";
        }

        String orient = Prefs.getOrientation();
        if (orient == null) {
            orient = "";
        }
        String client_params = orgin_client_params.replace("{net}", net).replace("{orient}", orient);

        StringBuffer sbStringBuffer = new StringBuffer();
        sbStringBuffer.append(client_params);
        /*追加打包文件中的扩展参数*/
        if (flag) {
            // Each ex_ entry is appended as |key:value with the prefix kept, e.g. ex_a=1 in the
            // file adds |ex_a:1; the order follows HashMap iteration, not the order of lines in
            // the file.
            for (Map.Entry<String, String> entry : PackParamIni.getPackParamsWithPrefix("ex_").entrySet()) {
                //组扩展参数到客户端参数上
                sbStringBuffer.append("|" + entry.getKey() + ":").append(entry.getValue());
            }
        }
        return sbStringBuffer.toString();
    }

    /**
     * 客户端参数初始化
     *
     * @param version 主程序版本号
     */
    public void init(String version) {
        // The session id is read from Prefs, so an id saved through setSessionId by an earlier
        // instance is picked up here.
        this.sessionId = Prefs.getSessionId();
        this.frChannel = SdkConfig.FR_CHANNEL;
        this.osName = "android";
        this.version = SdkConfig.VERSION;
        this.mainVersion = version;
    }

    /**
     * 生成扩展参数
     *
     * @param flag 是否包含打包文件中的扩展参数
     */
    public void genExParas(boolean flag) {
        try {
            // On failure extraParams keeps its previous value, which is null for a fresh instance
            // and is then written as an empty ex.
            this.extraParams = buildClientParams(flag);
        } catch (Exception exception) {
            Logger.report(TAG, "genExParas", "INNER", "生成扩展参数异常", exception, 2, SdkConfig.LOG_TAG);
        }
    }

    /**
     * 获取扩展参数
     */
    public String getExtraParams() {
        return this.extraParams;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * 保存sessionId到本地
     */
    public void setSessionId(String sessionId) {
        // The id is persisted before the field is updated, so ClientParams instances created later
        // start with this id.
        Prefs.saveSessionId(sessionId);
        this.sessionId = sessionId;
    }

    /**
     * 客户端版本信息
     */
    public String getVersion() {
        return this.version;
    }

    public void setExtraParams(String client_params) {
        this.extraParams = client_params;
    }

    /**
     * @return the osName
     */
    public String getOsName() {
        return this.osName;
    }

    /**
     * @return the frChannel
     */
    public String getFrChannel() {
        return this.frChannel;
    }

    /**
     * 获得主程序版本信息
     */
    public String getMainVersion() {
        return this.mainVersion;
    }

    /**
     * 判断sessionId是否有效（有值）
     *
     * @return true-有效，false-无效
     */
    public boolean hasSessionId() {
        // An empty string counts as no session here, while both the JSON methods write null and
        // empty alike as "".
        return sessionId != null && sessionId.length() > 0;
    }

    /**
     * 客户端参数转换{"ex":"","fr":"","os":"","si":"","ve":"","mve":""}
     */
    public JSONObject toJsonObject() {
        // Each of the six keys is written, with null replaced by "", e.g. before genExParas the
        // output holds "ex":"".
        JSONObject jsonObject = new JSONObject();
        try {
            //客户端参数：扩展参数
            if (extraParams != null) {
                jsonObject.put("ex", this.extraParams);
            } else {
                jsonObject.put("ex", "");
            }
            //客户端参数：fr渠道
            if (frChannel != null) {
                jsonObject.put("fr", this.frChannel);
            } else {
                jsonObject.put("fr", "");
            }
            //客户端参数：操作系统名称
            if (osName != null) {
                jsonObject.put("os", this.osName);
            } else {
                jsonObject.put("os", "");
            }
            //客户端参数：sessionId
            if (sessionId != null) {
                jsonObject.put("si", this.sessionId);
            } else {
                jsonObject.put("si", "");
            }
            //客户端参数：版本信息
            if (version != null) {
                jsonObject.put("ve", this.version);
            } else {
                jsonObject.put("ve", "");
            }
            //客户端参数：主程序版本号
            if (mainVersion != null) {
                jsonObject.put("mve", mainVersion);
            } else {
                jsonObject.put("mve", "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logException(TAG, "toJsonObject", "", ex);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Uses the same six keys and null handling as toJsonObject, but reports errors through
        // Logger.report and returns the JSON text; a field added to one method must also be added
        // to the other.
        JSONObject jsonObject = new JSONObject();
        try {
            //客户端参数：扩展参数
            if (extraParams != null) {
                jsonObject.put("ex", this.extraParams);
            } else {
                jsonObject.put("ex", "");
            }
            //客户端参数：fr渠道
            if (frChannel != null) {
                jsonObject.put("fr", this.frChannel);
            } else {
                jsonObject.put("fr", "");
            }
            //客户端参数：操作系统名称
            if (osName != null) {
                jsonObject.put("os", this.osName);
            } else {
                jsonObject.put("os", "");
            }
            //客户端参数：sessionId
            if (sessionId != null) {
                jsonObject.put("si", this.sessionId);
            } else {
                jsonObject.put("si", "");
            }
            //客户端参数：版本信息
            if (version != null) {
                jsonObject.put("ve", this.version);
            } else {
                jsonObject.put("ve", "");
            }
            //客户端参数：主程序版本号
            if (mainVersion != null) {
                jsonObject.put("mve", mainVersion);
            } else {
                jsonObject.put("mve", "");
            }
        } catch (Exception e) {
            Logger.report(TAG, "toString", "json", e.getMessage(), e, 2, SdkConfig.LOG_TAG);
        }
        return jsonObject.toString();
    }
}
