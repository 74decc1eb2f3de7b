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
	private static fl	a_3		= null;
	/**
	 * Request id of the latest upload; both callbacks ignore replies carrying any other id, so
	 * only the newest request's answer is acted on.
	 */
	private int					g		= 0;
	private mx				e;

	private td	c_2;
	/**
	 * Set just before each send and cleared once its reply is handled; while null, the success
	 * callback returns at once.
	 */
	private sy		f;
	private fm	b_3			= new fm();
	/**
	 * Cached result of c(context), fetched again only while null or blank.
	 */
	private String				d;

	public static enum b {
		START_PAGE(1), PAUSE_PAGE(2), EXIT_PAGE(3);

		private int	d;

		private b(int val) {
			d = val;
		}
	}

	public static enum c {
		BROWSW(a.c), CLICK(a.d);

		private int	c;

		private c(int val) {
			c = val;
		}
	}

	interface a {
		int		a	= 4;
		int		b		= 1200;

		/**
		 * 2：浏览
		 */
		int		c			= 2;
		/**
		 * 10：点击
		 */
		int		d			= 10;

		/**
		 * 23：资源类型
		 */
		int		e			= 23;

		/**
		 * 1：进入此页面
		 */
		int		f			= 1;
		/**
		 * 2：程序切到后台
		 */
		int		g			= 2;
		/**
		 * 3：退出此页面
		 */
		int		h			= 3;

		/**
		 * 1：无网络
		 */
		int		i		= 1;
		/**
		 * 10：wifi 
		 */
		int		j		= 10;

		/**
		 * 60：CDMA(无运营商区分)
		 */
		int		k		= 60;
		/**
		 * 61: CDMA联通
		 */
		int		l		= 61;
		/**
		 * 62:CDMA电信
		 */
		int		m	= 62;
		/**
		 * 63：CDMA移动
		 */
		int		n		= 63;

		/**
		 * 50：2G/3G（无运营商区分）
		 */
		int		o	= 50;
		/**
		 * 51：联通2G/3G 
		 */
		int		p		= 51;
		/**
		 * 52：电信2G/3G
		 */
		int		q		= 52;
		/**
		 * 53：移动2G/3G
		 */
		int		r		= 53;

		/**
		 * 	30：未知（无网络运营商区分）
		 */
		int		s	= 30;
		/**
		 * 31：联通未知
		 */
		int		t	= 31;
		/**
		 * 32：电信未知
		 */
		int		u	= 32;
		/**
		 * 33：移动未知
		 */
		int		v	= 33;

		/**
		 * 服务器返回“操作成功”
		 */
		String	w	= "200";
	}

	/**
	 * Constructs a {@link fl}.
	 */
	private fl() {
		// Listeners are attached once here, so every upload reuses the same c_2.
		b();
	}

	/**
	 * Get a {@link fl} instance.
	 * 
	 * @return {@link fl} a singleton instance of
	 *         {@link fl}.
	 */
	public static fl a() {
		if (a_3 == null) {
			a_3 = new fl();
		}

		return a_3;
	}

	/**
	 * The Resources array is capped at 1000 entries, e.g. a list of 1500 items yields 1000.
	 */
	private JSONObject b(Context context) throws JSONException {

		JSONObject json = new JSONObject();
		json.put("IMEI", c(context));
		json.put("Platform", a.a);
		json.put("Source", a.b);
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
			resobj.put("ResType", a.e);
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

	private void b() {
		c_2 = new td();
		c_2.a(new td.d() {

			@Override
			public void a_(int requestId, int statusCode) {
				// Replies to older requests, or replies already handled, are dropped.
				if (requestId != fl.this.g
						|| fl.this.f == null) {
					return;
				}

				try {
					String data = new String(fl.this.f.b(), "UTF-8");
					JSONObject json = new JSONObject(data);
					String code = json.getString("Code");
					// Only a Code equal to a.w reaches e.x(); any other code, a missing Code or a
					// malformed body is swallowed.
					if (code.equals(fl.a.w)) {
						fl.this.e.x();
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				} finally {
					// Cleared even on failure, so a repeated callback for the same id returns
					// early.
					fl.this.f = null;
				}

			}

		});

		c_2.a(new td.e() {

			@Override
			public void a(int requestId, int errorCode, Exception ex) {
				if (requestId != fl.this.g) {
					return;
				}
			}
		});
	}

	private String c(Context context) {
		if (d == null || d.trim().length() <= 0) {
			d = fp.c(context);
		}

		return d;
	}

	/**
	 * GPRS and GSM share the 5x codes; HSDPA and CDMA share the 6x codes. WIFI gives 10 and NONE
	 * gives 1 whatever the carrier; GSM on CHINA_UNICOM gives 51. A mode not listed leaves 0.
	 */
	private Integer d(Context context) {
		//获取网络运营商
		fp.b telecoms = fp.a(context);
		//获取网络模式
		fp.a netModel = fp.b(context);

		int nwCode = 0;
		switch (netModel) {
		case WIFI:
			nwCode = a.j;
			break;

		case NONE:
			nwCode = a.i;
			break;

		case GPRS:
		case GSM:
			switch (telecoms) {
			case CHINA_MOBILE:
				nwCode = a.r;
				break;

			case CHINA_TELECOM:
				nwCode = a.q;
				break;

			case CHINA_UNICOM:
				nwCode = a.p;
				break;

			default:
				nwCode = a.o;
				break;

			}
			break;

		case HSDPA:
		case CDMA:
			switch (telecoms) {
			case CHINA_MOBILE:
				nwCode = a.n;
				break;

			case CHINA_TELECOM:
				nwCode = a.m;
				break;

			case CHINA_UNICOM:
				nwCode = a.l;
				break;

			default:
				nwCode = a.k;
				break;
			}
			break;

		case UNKNOW:
			switch (telecoms) {
			case CHINA_MOBILE:
				nwCode = a.v;
				break;

			case CHINA_TELECOM:
				nwCode = a.u;
				break;

			case CHINA_UNICOM:
				nwCode = a.t;
				break;

			default:
				nwCode = a.s;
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
		
		// e must be set before sending, because the success callback calls e.x(). It is set here
		// because the constructor has no Context.
		if (e == null) {
			e = mx.a(context);
		}

		GZIPOutputStream gzipStream = null;
		try {
			JSONObject report = b(context);
			byte[] data = report.toString().getBytes();
			
			// The JSON is gzipped first and only the compressed bytes go through b_3.a; swapping
			// the two steps changes what is sent.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			gzipStream = new GZIPOutputStream(baos);
			gzipStream.write(data);
			gzipStream.flush();
			// close() writes the gzip trailer; toByteArray() taken after flush() alone would hold
			// an unfinished stream.
			gzipStream.close();
			data = baos.toByteArray();

			data = b_3.a(data);
			// A fresh f for each send lets the callback read this request's response.
			f = new sy();
			g = sz.a()
					.a(br.t, data, f, null, c_2,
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
		item.b(statType.c);
		item.c(event.d);
		item.a(System.currentTimeMillis());
		item.d(d(context));
		mx.a(context)
				.a(item);
	}
}
