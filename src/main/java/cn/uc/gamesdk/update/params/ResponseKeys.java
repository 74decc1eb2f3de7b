/*
 * Collects the names of fields in the JSON exchanged with the server, so code that reads and
 * writes them shares one spelling per field. It is each constant's value, not its Java name, that
 * matches the data: several names differ from their values, and some values are shared by two
 * constants. These are compile-time constants, so callers compile the string in directly, and a
 * changed value reaches a caller only when that caller is recompiled.
 */
package cn.uc.gamesdk.update.params;

/**
 * 描述：服务器交互字段常量类
 */
public class ResponseKeys {
    /**
     * Has the same value as status below, so either constant reads the same field.
     */
    public static final String statusCode = "status";
    public static final String message = "message";
    //验证码对应的key值
    public static final String isCheckCaptcha = "isCheckCaptcha";

    public static final String isAlpha = "isAlpha";
    public static final String openTestGame = "openTestGame";

    public static final String ticket = "ticket";
    public static final String status = "status";
    public static final String cmbInfo = "cmbInfo";

    /*用户权限*/
    public static final String grade = "grade";
    public static final String validFrom = "validFrom";
    public static final String validTo = "validTo";
    public static final String privs = "privs";

    public static final String enjoy = "enjoy";
    //产品ID
    public static final String pId = "pId";
    public static final String projectNbr = "projectNbr";

    public static final String friends = "friends";
    public static final String uids = "uids";
    public static final String totalCount = "totalCount";

    public static final String nodes = "nodes";

    public static final String nbr = "nbr";
    public static final String ver = "ver";
    public static final String entry = "entry";
    public static final String file = "file";

    /**
     * The wire name is downKey; the Java name does not match its value.
     */
    public static final String guid_downkey = "downKey";

    public static final String files = "files";

    public static final String action = "action";
    public static final String state = "state";
    public static final String resetUI = "resetUI";

    public static final String securityKey = "securityKey";
    public static final String sendUserAliveInterval = "sendUserAliveInterval";

    public static final String floatHidden = "floatHidden";
    public static final String loginTipsShowTime = "loginTipsShowTime";

    public static final String auth = "auth";

    public static final String urlAppendParams = "urlAppendParams";
    /**
     * Shares the value sid with sidKey further down.
     */
    public static final String sidName = "sid";
    public static final String gameid = "gameid";
    public static final String channelid = "channelid";
    public static final String serverid = "serverid";
    public static final String cpid = "cpid";
    public static final String uid = "uid";
    public static final String gid = "gid";

    public static final String loginUrl = "loginUrl";
    public static final String ua = "ua";
    public static final String result = "result";

    /**
     * JSON key lookups are case-sensitive, so these camelCase values must match the field names in
     * the data exactly.
     */
    public static final String payKey = "payKey";
    public static final String downUrl = "downUrl";
    public static final String referUrl = "referUrl";
    public static final String delayDown = "delayDown";//延迟下载
    public static final String delayLogin = "delayLogin";//延迟登陆

    /*充值给的订单号*/
    public static final String orderId = "orderId";
    public static final String payKeyExpire = "payKeyExpire";
    public static final String payUrl = "payUrl";

    public static final String certData = "certData";

    /*日志上报*/
    public static final String content = "content";
    public static final String log = "log";
    public static final String logType = "logType";
    public static final String contentType = "contentType";
    public static final String clientConfig = "clientConfig";
    public static final String apiLimitPeriod = "apiLimitPeriod";
    public static final String apiLimitCount = "apiLimitCount";

    /*消息内容及时间参数*/
    public static final String msgText = "msg";
    public static final String getTipsInfoTime = "getTipsInfoTime";
    /**
     * The value keeps the spelling Dispaly; correcting it here would stop the key from matching
     * the data.
     */
    public static final String firstTipsDispalyTime = "firstTipsDispalyTime";
    public static final String tipsShowBlankPeriod = "tipsShowBlankPeriod";
    /**
     * Named switchFlag because switch is a reserved word in Java and cannot be a field name; the
     * wire value is still switch.
     */
    public static final String switchFlag = "switch";
    public static final String disableDeviceVerify = "disableDeviceVerify";
    public static final String disableSmsCode = "disableSmsCode";
    public static final String loginUISwitchByUC = "loginUISwitchByUC";

    public static final String code = "code";
    /**
     * Has the same value msg as msgText above.
     */
    public static final String msgKey = "msg";
    public static final String id = "id";
    public static final String data = "data";
    public static final String updateFreq = "updateFreq";
    /*session id*/
    public static final String si = "si";

    public static final String host = "host";
    public static final String host_debug = "host_debug";

    public static final String scope = "scope";
    public static final String url = "url";
    public static final String size = "size";
    public static final String level = "level";
    public static final String upload = "upload";

    public static final String trustDomain = "trustDomain";
    public static final String trustDownloadDomain = "trustDownloadDomain";

    public static final String appCache = "appCache";

    //用户信息
    public static final String sidKey = "sid";
    public static final String ucid = "ucid";
    public static final String gameName = "gameName";
    public static final String password = "password";
    public static final String nickName = "nickName";
    public static final String email = "email";
    public static final String mobi = "mobi";

    /**
     * Like every constant here, this is only a key string; parsing the value as a number or any
     * other type is left to the caller.
     */
    public static final String timeout = "timeout";
}
