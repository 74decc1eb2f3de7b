/*
 * Starts the real app through Phone.start and drives it by calling UCGameSdk's static bridge
 * methods, as the game code would. A GameServers instance offers level packages from a temporary
 * folder and collects the logs sent to the admin server. Work that the app posts to the main
 * looper or does in the background is waited for by polling with short sleeps and idling the
 * looper. setUp fixes the platform and device ID before the app starts. tearDown stops the servers
 * and puts JOIN_PLATFORM back, because that static is shared by every test.
 */
package com.minezo.tiantiannvshen91;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import cn.uc.gamesdk.jni.UCGameSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import phone.GameServers;
import phone.Phone;

/** The app's own jobs: start, device info, admin log, Lua errors, browser, level packages. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
	/**
	 * GameServers is given this folder's root, so a file created in it, such as 3.zip, is what the
	 * package server offers. JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder packages = new TemporaryFolder();
	private GameServers servers;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// JOIN_PLATFORM is static and several tests change it, so it is set before the app starts.
		UCGameSdk.JOIN_PLATFORM = UCGameSdk.PLATFORM_91;
		// The device ID must be in place before Phone.start, because every device info string and
		// admin log below begins with 860000000000001.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		servers = new GameServers(packages.getRoot());
		activity = Phone.start();
	}

	@After
	public void tearDown() {
		servers.stop();
		UCGameSdk.JOIN_PLATFORM = UCGameSdk.PLATFORM_91;
	}

	/** Waits (at most 5 s) for the admin server to take a log, idling the main looper. */
	private String nextAdminLog() throws InterruptedException {
		// The loop is bounded at 100 × 50 ms = 5 s. Idling on each pass lets main-thread work that
		// leads to the send run. If no log came, remove(0) on the empty list throws and fails the
		// test.
		for (int i = 0; i < 100 && servers.adminLogs.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return servers.adminLogs.remove(0);
	}

	@Test
	public void startSetsTheBridgeUp() {
		assertTrue(activity instanceof main);
		assertSame(activity, Cocos2dxActivity.getContext());
		assertNotNull(main.getHandler());
		assertTrue(UCGameSdk.getDeviceInfo().startsWith("860000000000001;"));
	}

	@Test
	public void deviceInfoGivesTheNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		String tail = ";Android" + Build.VERSION.RELEASE + ";" + Build.MODEL + ";";
		// Device info is imei;network code;Android<release>;model;. Wi-Fi gives 99, HSDPA mobile
		// gives 8, and no active network gives -1.
		assertEquals("860000000000001;99" + tail, UCGameSdk.getDeviceInfo());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSDPA, true, NetworkInfo.State.CONNECTED));
		assertEquals("860000000000001;8" + tail, UCGameSdk.getDeviceInfo());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("860000000000001;-1" + tail, UCGameSdk.getDeviceInfo());
	}

	@Test
	public void externalStorageDirIsTheGamesDataDir() {
		// The path ends in a slash. The unzip test uses it as the directory the level files land
		// in.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Android/data/com.minezo.tiantiannvshen91/files/mzt_data/", UCGameSdk.getExternalStorageDir());
	}

	@Test
	public void openBrowerStartsAViewIntent() {
		UCGameSdk.openBrower("http://127.0.0.1/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/news", intent.getDataString());
	}

	@Test
	public void loadingDialogShowsUntilLoginWithoutPlatform() {
		// sendMsg(1) shows the loading dialog. With PLATFORM_NULL, login dismisses it, but only
		// once the main looper has run.
		UCGameSdk.sendMsg(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		UCGameSdk.JOIN_PLATFORM = UCGameSdk.PLATFORM_NULL;
		UCGameSdk.login(false, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void loginsSendTheirLogToTheAdminServer() throws Exception {
		UCGameSdk.login(false, null);
		// A login log is type 2 followed by the device ID and a number. Under PLATFORM_UC an extra
		// 1; field comes before the trailing number.
		assertTrue(nextAdminLog().matches("2;860000000000001;\\d+"));
		UCGameSdk.JOIN_PLATFORM = UCGameSdk.PLATFORM_UC;
		UCGameSdk.login(false, null);
		assertTrue(nextAdminLog().matches("2;860000000000001;1;\\d+"));
	}

	@Test
	public void luaErrorReachesTheAdminServer() throws Exception {
		UCGameSdk.catchErrorInfo("x");
		// A Lua error goes out as type 3 with the message unchanged.
		assertEquals("3;x", nextAdminLog());
	}

	@Test
	public void unreachableAdminServerIsLogged() {
		// Once the server is stopped the send cannot connect. The failure is only written under
		// the JNI_UCGameSdk log tag, not thrown to the caller.
		servers.stop();
		UCGameSdk.sendLogToAdmin(2, "y");
		assertTrue(ShadowLog.getLogsForTag("JNI_UCGameSdk").toString().contains("sendLogToAdmin error"));
	}

	/** Opens the download screen for level lv and lets it work until it closes or 5 s pass. */
	private Activity download(int lv) throws Exception {
		// The download screen is opened from the main activity and then launched through Phone.
		// The wait is bounded at 5 s, and the screen is returned even if it never finished, so the
		// failure test can inspect it.
		UCGameSdk.startDownLoadPackeage(lv);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
		Activity screen = Phone.launch(intent);
		for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen;
	}

	@Test
	public void levelPackageIsFetchedAndUnzippedIntoTheDataDir() throws Exception {
		// The package is named after the level, 3.zip for download(3), and holds one entry,
		// lv3.lua. Success means the screen closes and the entry appears in the data directory.
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(packages.newFile("3.zip")));
		zip.putNextEntry(new ZipEntry("lv3.lua"));
		zip.write("level = 3".getBytes("UTF-8"));
		zip.close();
		assertTrue(download(3).isFinishing());
		assertTrue(new File(UCGameSdk.getExternalStorageDir(), "lv3.lua").isFile());
	}

	@Test
	public void missingLevelPackageShowsTheFailure() throws Exception {
		// No 4.zip exists in the folder, so the screen stays open and its operateType text shows
		// download_fail.
		Activity screen = download(4);
		assertFalse(screen.isFinishing());
		assertEquals(screen.getString(R.string.download_fail),
				((TextView) screen.findViewById(R.id.operateType)).getText().toString());
	}
}
