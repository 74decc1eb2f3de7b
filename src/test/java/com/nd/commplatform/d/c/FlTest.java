/*
 * Tests fl's statistics: fl.a().a(app, id, type, page) stores one event record in mx's store, read
 * back through w(). fl.a().a(app) posts the stored records as gzipped JSON to the URL in the
 * nd.statistics.url system property, and its answer is then run on the main looper. A local
 * HttpServer queues each request body for the test thread. setUp and code() call x() before
 * recording so that w() holds only the records made afterwards. tearDown stops the server and
 * clears the property.
 */
package com.nd.commplatform.d.c;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlTest {
	private Application app;
	private HttpServer server;
	/**
	 * The server's handler runs on its own thread, so bodies pass to the test thread through a
	 * blocking queue that upload polls with a timeout.
	 */
	private final BlockingQueue<byte[]> bodies = new LinkedBlockingQueue<byte[]>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// This device ID is what the upload sends as IMEI.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001234567890");
		mx.a(app).x();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		// Clearing the property keeps a later test from posting to a port that nothing serves any
		// more.
		System.clearProperty("nd.statistics.url");
	}

	private void phone(String simOperator, NetworkInfo net) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(net);
	}

	private static NetworkInfo net(int type, int subtype) {
		return org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, subtype, true, NetworkInfo.State.CONNECTED);
	}

	/**
	 * Records one event after emptying the store, then gives that record's network code e().
	 */
	private int code(String simOperator, NetworkInfo net) {
		mx.a(app).x();
		phone(simOperator, net);
		fl.a().a(app, 7, fl.c.BROWSW, fl.b.START_PAGE);
		return mx.a(app).w().get(0).e();
	}

	private void serve(final String reply) throws Exception {
		// Port 0 lets the system choose a free port. The URL is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			bodies.add(read(ex.getRequestBody()));
			byte[] out = reply.getBytes("UTF-8");
			// The reply length is known, so it is sent as a fixed-length body. The exchange is
			// closed to finish the response.
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		System.setProperty("nd.statistics.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/stat");
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop. With a 4096-byte buffer
		// it never returns 0.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Waits until the sender's answer is queued on the main looper, then runs it. */
	private void awaitAnswer() throws InterruptedException {
		// Waits while the looper stays idle, up to 100 × 50 ms. The assertion fails the test if no
		// answer was posted in that time, and idle() then runs the answer.
		for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(50);
		}
		assertFalse("no answer on the main thread", shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private JSONObject upload(int records) throws Exception {
		// Wi-Fi is set so every record carries network code 10. The record IDs run from 100 upward
		// with CLICK and EXIT_PAGE.
		phone("46000", net(ConnectivityManager.TYPE_WIFI, 0));
		for (int i = 0; i < records; i++) {
			fl.a().a(app, 100 + i, fl.c.CLICK, fl.b.EXIT_PAGE);
		}
		// Work posted while recording runs before the upload reads the store.
		shadowOf(Looper.getMainLooper()).idle();
		fl.a().a(app);
		byte[] body = bodies.poll(5, TimeUnit.SECONDS);
		assertNotNull("no request", body);
		// The answer must have run before callers check the store, because the reply code decides
		// whether it is emptied.
		awaitAnswer();
		return new JSONObject(new String(read(new GZIPInputStream(new ByteArrayInputStream(body))), "UTF-8"));
	}

	@Test
	public void recordsEventWithTimeAndNetworkCode() {
		phone("46001", net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
		long before = System.currentTimeMillis();
		fl.a().a(app, 42, fl.c.CLICK, fl.b.PAUSE_PAGE);
		List<ev> list = mx.a(app).w();
		assertEquals(1, list.size());
		ev item = list.get(0);
		assertEquals(42, item.a());
		// b() and d() carry the type and page codes that the upload sends as StatType and
		// Position. CLICK is 10 in both places, PAUSE_PAGE is 2 here and EXIT_PAGE is 3 in the
		// upload test.
		assertEquals(10, item.b());
		assertEquals(2, item.d());
		assertTrue(item.c() >= before && item.c() <= System.currentTimeMillis());
		assertEquals(Integer.valueOf(51), item.e());
	}

	@Test
	public void networkCodeFollowsModeAndCarrier() {
		// Wi-Fi gives 10 and no active network gives 1, whatever the carrier. For mobile the code
		// depends on both carrier and subtype: LTE gives 31 with 46009 but 30 with 31026.
		assertEquals(10, code("46003", net(ConnectivityManager.TYPE_WIFI, 0)));
		assertEquals(1, code("46003", null));
		assertEquals(53, code("46007", net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS)));
		assertEquals(62, code("46003", net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EVDO_A)));
		assertEquals(63, code("46000", net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS)));
		assertEquals(31, code("46009", net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)));
		assertEquals(30, code("31026", net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)));
	}

	@Test
	public void uploadSendsGzippedJsonAndCode200ClearsStore() throws Exception {
		serve("{\"Code\":\"200\"}");
		long before = System.currentTimeMillis();
		JSONObject json = upload(2);
		assertEquals("860001234567890", json.getString("IMEI"));
		assertEquals(4, json.getInt("Platform"));
		assertEquals(1200, json.getInt("Source"));
		assertTrue(json.getLong("SendTime") >= before);
		JSONArray res = json.getJSONArray("Resources");
		assertEquals(2, res.length());
		JSONObject r = res.getJSONObject(1);
		// The record at index 1 has Resid 101, the second ID recorded, so records are sent in the
		// order they were stored.
		assertEquals(101, r.getInt("Resid"));
		assertEquals(23, r.getInt("ResType"));
		assertEquals(10, r.getInt("StatType"));
		assertEquals(3, r.getInt("Position"));
		assertEquals(10, r.getInt("Netmode"));
		assertTrue(r.getLong("Time") >= before);
		// The reply code arrives as the string "200". Only that reply empties the store.
		assertTrue(mx.a(app).w().isEmpty());
	}

	@Test
	public void otherCodeKeepsStoreAndAtMost1000Sent() throws Exception {
		serve("{\"Code\":\"500\"}");
		// Of 1001 stored records one request carries 1000. With reply code 500 all 1001 stay in
		// the store.
		assertEquals(1000, upload(1001).getJSONArray("Resources").length());
		assertEquals(1001, mx.a(app).w().size());
	}

	@Test
	public void unreachableServerKeepsStore() throws Exception {
		// Binding port 0 and closing the socket leaves a port where nothing listens, so the
		// upload's connection is refused.
		ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int port = s.getLocalPort();
		s.close();
		System.setProperty("nd.statistics.url", "http://127.0.0.1:" + port + "/stat");
		phone("46000", null);
		fl.a().a(app, 5, fl.c.BROWSW, fl.b.START_PAGE);
		fl.a().a(app);
		// Even when the connection fails, an answer is posted to the main looper, and the record
		// stays in the store.
		awaitAnswer();
		assertEquals(1, mx.a(app).w().size());
	}
}
