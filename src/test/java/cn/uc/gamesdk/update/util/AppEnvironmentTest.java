/*
 * Checks AppEnvironment's helpers against Robolectric's Android: asset reading, free internal
 * space, install time, manifest lookup, foreground detection, toasts and the APK installer intent.
 * AppEnvironment's methods take no context argument, so setUp hands them the test application and
 * a main-looper handler through GlobalVars before every test. Each test first shapes the Android
 * state through a Robolectric shadow (StatFs, PackageManager, ActivityManager), then calls one
 * helper and checks its result. Where the helper works through the handler, the test idles the
 * main looper before it checks.
 */
package cn.uc.gamesdk.update.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.global.GlobalVars;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppEnvironmentTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Both statics must be set before any AppEnvironment call, since the helpers read them
		// instead of taking arguments.
		GlobalVars.context = app;
		GlobalVars.globalHandler = new Handler(Looper.getMainLooper());
	}

	@Test
	public void assetTextIsReadFromTheApp() {
		// The asset comes from the test app's own assets, so this breaks if UCGameConfig.ini is
		// removed or its first line changes.
		assertTrue(AppEnvironment.readAssetText("UCGameConfig.ini").startsWith("channelId=JY_91"));
	}

	@Test
	public void internalFreeSpaceIsMeasuredOnTheFilesDir() {
		// 512 available blocks of 4096 bytes
		ShadowStatFs.registerStats(app.getFilesDir(), 1024, 512, 512);
		// 2.0 is 512 × 4096 = 2,097,152 bytes divided by 1024 × 1024. isInternalSpaceAbove(2)
		// being false shows the comparison is strict, so exactly 2 MB does not count as above 2.
		assertEquals(2.0, AppEnvironment.getInternalFreeMb(), 0);
		assertTrue(AppEnvironment.isInternalSpaceAbove(1));
		assertFalse(AppEnvironment.isInternalSpaceAbove(2));
	}

	@Test
	public void installTimeIsThePackagesFirstInstall() {
		// This edits the PackageInfo the shadow PackageManager hands out, so getInstallTime reads
		// 1234 instead of the default install time.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = 1234L;
		assertEquals(1234L, AppEnvironment.getInstallTime());
	}

	@Test
	public void activityIsFoundInTheManifest() {
		String name = "com.minezo.tiantiannvshen91.DownloadActivity";
		// The activity must be declared in the manifest the test runs with. An undeclared name
		// gives null rather than an exception.
		assertEquals(name, AppEnvironment.findActivity(name).name);
		assertNull(AppEnvironment.findActivity("com.minezo.tiantiannvshen91.Missing"));
	}

	/**
	 * Builds a RunningTaskInfo whose baseActivity belongs to packageName, the field through which
	 * the foreground check sees which app owns a task.
	 */
	private static ActivityManager.RunningTaskInfo task(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(packageName, packageName + ".Main");
		return task;
	}

	@Test
	public void appIsInForegroundOnlyWhenItsTaskIsInFront() {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The same two tasks give false when the app's task is second and true when it is first,
		// so only the front task counts.
		shadowOf(am).setTasks(Arrays.asList(task("com.other"), task(app.getPackageName())));
		assertFalse(AppEnvironment.isAppInForeground());
		shadowOf(am).setTasks(Arrays.asList(task(app.getPackageName()), task("com.other")));
		assertTrue(AppEnvironment.isAppInForeground());
	}

	@Test
	public void toastIsShownThroughTheHandler() {
		AppEnvironment.showToast("hello");
		// The toast shows only after the main looper runs the work posted through
		// GlobalVars.globalHandler.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installApkStartsTheInstaller() {
		AppEnvironment.installApk("file:///sdcard/game.apk");
		// The installer is started on the application itself, so its shadow records the intent.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("file:///sdcard/game.apk"), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}
}
