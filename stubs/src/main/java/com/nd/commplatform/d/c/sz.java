/*
 * Stand-in for the 91 platform SDK's request sender. It POSTs a request's data to the statistics
 * address (system property nd.statistics.url, by default on the loopback), with the action in the
 * header "Act", and answers on the main thread.
 */
package com.nd.commplatform.d.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class sz {
	private static sz _instance = null;

	private final AtomicInteger lastId = new AtomicInteger();

	public static synchronized sz a() {
		if (_instance == null) {
			_instance = new sz();
		}
		return _instance;
	}

	/** Returns the new request's id at once; the reply comes later to listeners, on the main thread. */
	public int a(final int act, final byte[] data, final sy reply, Object extra,
			final td listeners, Context context) {
		final int id = lastId.incrementAndGet();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(System.getProperty("nd.statistics.url",
							"http://127.0.0.1:8091/statistics"));
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Act", String.valueOf(act));
					OutputStream out = conn.getOutputStream();
					out.write(data);
					out.close();
					final int status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) > 0) {
							body.write(buf, 0, n);
						}
						in.close();
					}
					conn.disconnect();
					reply.a(body.toByteArray());
					main.post(new Runnable() {
						@Override
						public void run() {
							listeners.success.a_(id, status);
						}
					});
				} catch (final Exception ex) {
					main.post(new Runnable() {
						@Override
						public void run() {
							listeners.error.a(id, -1, ex);
						}
					});
				}
			}
		}).start();
		return id;
	}
}
