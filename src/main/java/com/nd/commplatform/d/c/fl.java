package com.nd.commplatform.d.c;

import android.content.Context;

import com.nd.commplatform.NdCommplatform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计类
 * 
 */
public final class fl {

	/**
	 * Created lazily by a(); every caller shares this one instance.
	 */
	private static fl	_instance		= null;
	/**
	 * Request id of the latest upload; both callbacks ignore replies carrying any other id, so
	 * only the newest request's answer is acted on.
	 */
	private int					lastRequestId		= 0;
	private mx				store;

	private td	listeners;
	/**
	 * Set just before each send and cleared once its reply is handled; while null, the success
	 * callback returns at once.
	 */
	private sy		reply;
	private fm	encoder			= new fm();
	/**
	 * Cached result of getImei(context), fetched again only while null or blank.
	 */
	private String				imei;

	public static enum b {
		START_PAGE(Codes.PAGE_ENTER), PAUSE_PAGE(Codes.PAGE_BACKGROUND), EXIT_PAGE(Codes.PAGE_EXIT);

		private int	code;

		private b(int val) {
			code = val;
		}
	}

	public static enum c {
		BROWSW(Codes.STAT_BROWSE), CLICK(Codes.STAT_CLICK);

		private int	code;

		private c(int val) {
			code = val;
		}
	}

	interface Codes {
		int		PLATFORM	= 4;
		int		SOURCE		= 1200;

		/**
		 * 2：浏览
		 */
		int		STAT_BROWSE			= 2;
		/**
		 * 10：点击
		 */
		int		STAT_CLICK			= 10;

		/**
		 * 23：资源类型
		 */
		int		RES_TYPE			= 23;

		/**
		 * 1：进入此页面
		 */
		int		PAGE_ENTER			= 1;
		/**
		 * 2：程序切到后台
		 */
		int		PAGE_BACKGROUND			= 2;
		/**
		 * 3：退出此页面
		 */
		int		PAGE_EXIT			= 3;

		/**
		 * 1：无网络
		 */
		int		NET_NONE		= 1;
		/**
		 * 10：wifi 
		 */
		int		NET_WIFI		= 10;

		/**
		 * 60：CDMA(无运营商区分)
		 */
		int		NET_CDMA		= 60;
		/**
		 * 61: CDMA联通
		 */
		int		NET_CDMA_CHINA_UNICOM		= 61;
		/**
		 * 62:CDMA电信
		 */
		int		NET_CDMA_CHINA_TELECOM	= 62;
		/**
		 * 63：CDMA移动
		 */
		int		NET_CDMA_CHINA_MOBILE		= 63;

		/**
		 * 50：2G/3G（无运营商区分）
		 */
		int		NET_2G3G	= 50;
		/**
		 * 51：联通2G/3G 
		 */
		int		NET_2G3G_CHINA_UNICOM		= 51;
		/**
		 * 52：电信2G/3G
		 */
		int		NET_2G3G_CHINA_TELECOM		= 52;
		/**
		 * 53：移动2G/3G
		 */
		int		NET_2G3G_CHINA_MOBILE		= 53;

		/**
		 * 	30：未知（无网络运营商区分）
		 */
		int		NET_UNKNOWN	= 30;
		/**
		 * 31：联通未知
		 */
		int		NET_UNKNOWN_CHINA_UNICOM	= 31;
		/**
		 * 32：电信未知
		 */
		int		NET_UNKNOWN_CHINA_TELECOM	= 32;
		/**
		 * 33：移动未知
		 */
		int		NET_UNKNOWN_CHINA_MOBILE	= 33;

		/**
		 * 服务器返回“操作成功”
		 */
		String	SUCCESS	= "200";
	}

	/**
	 * Constructs a {@link fl}.
	 */
	private fl() {
		// Listeners are attached once here, so every upload reuses the same listeners.
		attachListeners();
	}

	/**
	 * Get a {@link fl} instance.
	 * 
	 * @return {@link fl} a singleton instance of
	 *         {@link fl}.
	 */
	public static fl a() {
		if (_instance == null) {
			_instance = new fl();
		}

		return _instance;
	}

	/**
	 * The Resources array is capped at 1000 entries, e.g. a list of 1500 items yields 1000.
	 */
	private JSONObject buildReport(Context context) throws JSONException {

		JSONObject json = new JSONObject();
		json.put("IMEI", getImei(context));
		json.put("Platform", Codes.PLATFORM);
		json.put("Source", Codes.SOURCE);
		json.put("SendTime", System.currentTimeMillis());

		JSONArray array = new JSONArray();
		List<ev> list = mx.a(context)
				.w();
		
		int appId = NdCommplatform.getInstance().getAppId();
		int count = 0;
		// 每次最多上报1000条记录
		for (ev item : list) {
			count++;
			JSONObject resobj = new JSONObject();
			resobj.put("Resid", item.a());
			resobj.put("ResType", Codes.RES_TYPE);
			resobj.put("StatType", item.b());
			resobj.put("Time", item.c());
			resobj.put("AppId", appId);
			resobj.put("Position", item.d());
			resobj.put("Netmode", item.e());
			array.put(resobj);
			// count rises before the check, so exactly 1000 items are added before the break.
			if (count >= 1000) {
				break;
			}
		}

		json.put("Resources", array);
		return json;
	}

	private void attachListeners() {
		listeners = new td();
		listeners.a(new td.d() {

			@Override
			public void a_(int requestId, int statusCode) {
				// Replies to older requests, or replies already handled, are dropped.
				if (requestId != fl.this.lastRequestId
						|| fl.this.reply == null) {
					return;
				}

				try {
					String data = new String(fl.this.reply.b(), "UTF-8");
					JSONObject json = new JSONObject(data);
					String code = json.getString("Code");
					// Only a Code equal to Codes.SUCCESS reaches store.x(); any other code, a missing
					// Code or a malformed body is swallowed.
					if (code.equals(Codes.SUCCESS)) {
						fl.this.store.x();
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				} finally {
					// Cleared even on failure, so a repeated callback for the same id returns
					// early.
					fl.this.reply = null;
				}

			}

		});

		listeners.a(new td.e() {

			@Override
			public void a(int requestId, int errorCode, Exception ex) {
				if (requestId != fl.this.lastRequestId) {
					return;
				}
			}
		});
	}

	private String getImei(Context context) {
		if (imei == null || imei.trim().length() <= 0) {
			imei = fp.c(context);
		}

		return imei;
	}

	/**
	 * GPRS and GSM share the 5x codes; HSDPA and CDMA share the 6x codes. WIFI gives 10 and NONE
	 * gives 1 whatever the carrier; GSM on CHINA_UNICOM gives 51. A mode not listed leaves 0.
	 */
	private Integer getNetCode(Context context) {
		//获取网络运营商
		fp.b telecoms = fp.a(context);
		//获取网络模式
		fp.a netModel = fp.b(context);

		int nwCode = 0;
		switch (netModel) {
		case WIFI:
			nwCode = Codes.NET_WIFI;
			break;

		case NONE:
			nwCode = Codes.NET_NONE;
			break;

		case GPRS:
		case GSM:
			switch (telecoms) {
			case CHINA_MOBILE:
				nwCode = Codes.NET_2G3G_CHINA_MOBILE;
				break;

			case CHINA_TELECOM:
				nwCode = Codes.NET_2G3G_CHINA_TELECOM;
				break;

			case CHINA_UNICOM:
				nwCode = Codes.NET_2G3G_CHINA_UNICOM;
				break;

			default:
				nwCode = Codes.NET_2G3G;
				break;

			}
			break;

		case HSDPA:
		case CDMA:
			switch (telecoms) {
			case CHINA_MOBILE:
				nwCode = Codes.NET_CDMA_CHINA_MOBILE;
				break;

			case CHINA_TELECOM:
				nwCode = Codes.NET_CDMA_CHINA_TELECOM;
				break;

			case CHINA_UNICOM:
				nwCode = Codes.NET_CDMA_CHINA_UNICOM;
				break;

			default:
				nwCode = Codes.NET_CDMA;
				break;
			}
			break;

		case UNKNOW:
			switch (telecoms) {
			case CHINA_MOBILE:
				nwCode = Codes.NET_UNKNOWN_CHINA_MOBILE;
				break;

			case CHINA_TELECOM:
				nwCode = Codes.NET_UNKNOWN_CHINA_TELECOM;
				break;

			case CHINA_UNICOM:
				nwCode = Codes.NET_UNKNOWN_CHINA_UNICOM;
				break;

			default:
				nwCode = Codes.NET_UNKNOWN;
				break;
			}
			break;

		}

		return nwCode;
	}

	/**
	 * 上传组织数据的方法。
	 * 
	 * @param context
	 *            上下文
	 */
	public void a(Context context) {
		
		// store must be set before sending, because the success callback calls store.x(). It is set
		// here because the constructor has no Context.
		if (store == null) {
			store = mx.a(context);
		}

		GZIPOutputStream gzipStream = null;
		try {
			JSONObject report = buildReport(context);
			byte[] data = report.toString().getBytes();
			
			// The JSON is gzipped first and only the compressed bytes go through encoder.a; swapping
			// the two steps changes what is sent.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			gzipStream = new GZIPOutputStream(baos);
			gzipStream.write(data);
			gzipStream.flush();
			// close() writes the gzip trailer; toByteArray() taken after flush() alone would hold
			// an unfinished stream.
			gzipStream.close();
			data = baos.toByteArray();

			data = encoder.a(data);
			// A fresh reply for each send lets the callback read this request's response.
			reply = new sy();
			lastRequestId = sz.a()
					.a(br.t, data, reply, null, listeners,
							context);
		} catch (Exception ex) {
		} finally {
			// Covers the exception path before the first close; closing an already closed
			// GZIPOutputStream again has no effect.
			if (gzipStream != null) {
				try {
					gzipStream.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * Only stores one event with the current time and network code; nothing is sent until
	 * a(Context) runs.
	 */
	public void a(Context context, int resId, c statType, b event) {
		ev item = new ev();
		item.a(resId);
		item.b(statType.code);
		item.c(event.code);
		item.a(System.currentTimeMillis());
		item.d(getNetCode(context));
		mx.a(context)
				.a(item);
	}
}
