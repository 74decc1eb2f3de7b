/*
 * Runs the started app with JOIN_PLATFORM set to PLATFORM_91 and checks what it asks of
 * NdCommplatform's singleton. Tests call the UCGameSdk bridge, then idle the main looper so posted
 * work runs. Afterwards they read back what the singleton recorded, or which toast, dialog or log
 * appeared. Phone.exitStatus runs a block and gives the status of a process exit it caught, or
 * null when the block did not exit. private fields of main, such as the toolbar and the init
 * listener, are reached by reflection.
 */
package com.minezo.tiantiannvshen91;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import cn.uc.gamesdk.jni.UCGameSdk;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdBuyInfo;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import phone.Phone;

/** The 91 platform's jobs (the platform that ships), on a started app. */
@RunWith(RobolectricTestRunner.class)
public class NdPlatformTest {
	/**
	 * getInstance keeps one static instance, so this is the same object main calls.
	 */
	private final NdCommplatform nd = NdCommplatform.getInstance();
	private main activity;

	@Before
	public void setUp() throws Exception {
		UCGameSdk.JOIN_PLATFORM = UCGameSdk.PLATFORM_91;
		// The static instance can keep results set by an earlier test. So the pay answer is reset
		// to failure and the login answer to success before each test.
		nd.setPayResult(NdCommplatform.PAY_FAILED);
		nd.setLoginResult(0);
		activity = (main) Phone.start();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initGivesTheAppInfoAndAFailedInitEndsTheProcess() {
		UCGameSdk.sendMsg(1);
		UCGameSdk.initSDK(false, 0, 0, 0, 0, "", false, false);
		idle();
		// With an app ID of 0 passed to initSDK, the app info main hands to ndInit is kept and
		// read back here.
		assertEquals(0, nd.getAppId());
		assertEquals("YOUR_APP_KEY", nd.getAppInfo().getAppKey());
		// Finishing init also closes the loading dialog that sendMsg(1) opened.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// onComplete with 0 leaves the process running. With -1 it ends the process with status 0.
		final Object listener = ReflectionHelpers.getField(activity, "onInitCompleteListener");
		assertNull(Phone.exitStatus(new Runnable() {
			public void run() {
				ReflectionHelpers.callInstanceMethod(listener, "onComplete", ReflectionHelpers.ClassParameter.from(int.class, 0));
			}
		}));
		assertEquals(Integer.valueOf(0), Phone.exitStatus(new Runnable() {
			public void run() {
				ReflectionHelpers.callInstanceMethod(listener, "onComplete", ReflectionHelpers.ClassParameter.from(int.class, -1));
			}
		}));
	}

	@Test
	public void loginShowsTheToolbarOnceAndGivesTheUin() {
		UCGameSdk.login(false, null);
		idle();
		Object toolBar = ReflectionHelpers.getField(activity, "toolBar");
		// The first login shows the toolbar. The second login below must reuse the same toolbar
		// object rather than build another.
		assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(toolBar, "isShown"));
		String uin = nd.getLoginUin();
		assertNotNull(uin);
		// Both the sid and the login uin come from the uin NdCommplatform made at login.
		assertEquals(uin, UCGameSdk.getSid());
		assertEquals(uin, UCGameSdk.getLoginUin());
		UCGameSdk.login(false, null);
		idle();
		assertSame(toolBar, ReflectionHelpers.getField(activity, "toolBar"));
	}

	@Test
	public void failedLoginAndLogoutSignOut() {
		UCGameSdk.login(false, null);
		idle();
		UCGameSdk.logout();
		idle();
		// After logout the sid reads as an empty string, not null.
		assertEquals("", UCGameSdk.getSid());
		UCGameSdk.login(false, null);
		idle();
		// -102 makes ndLogin report failure while keeping the uin of the previous successful
		// login.
		nd.setLoginResult(-102);
		UCGameSdk.login(false, null);
		idle();
		// the platform keeps the earlier uin on a failed login: main logs it out
		assertNull(nd.getLoginUin());
	}

	@Test
	public void payAsksForTenUnitsAYuanAndToastsTheAnswer() {
		UCGameSdk.pay(true, 6.0f, 1, "r", "n", "1", "s1");
		idle();
		NdBuyInfo first = nd.getLastBuyInfo();
		// The count is the amount × 10 at a price of 0.10 each: 6.0 gives 60. Below, 0.29 gives 2,
		// so 2.9 is cut down, not rounded.
		assertEquals(60, first.getCount());
		assertEquals(0.10, first.getProductPrice(), 0);
		assertEquals("s1", first.getPayDescription());
		// PAY_FAILED (-18003) toasts "购买失败", -18004 toasts "取消购买" and 0 toasts "购买成功".
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		nd.setPayResult(-18004);
		UCGameSdk.pay(true, 6.0f, 1, "r", "n", "1", "s1");
		idle();
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
		nd.setPayResult(0);
		UCGameSdk.pay(true, 0.29f, 1, "r", "n", "1", "s2");
		idle();
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, nd.getLastBuyInfo().getCount());
		// Each payment gets its own serial, so two orders never share one.
		assertNotEquals(first.getSerial(), nd.getLastBuyInfo().getSerial());
	}

	@Test
	public void exitMessageSaysGoodbyeAndEndsTheProcess() {
		assertEquals(Integer.valueOf(0), Phone.exitStatus(new Runnable() {
			public void run() {
				UCGameSdk.sendMsg(6);
				// The exit happens in posted work, so the looper is idled inside the block that
				// exitStatus watches.
				idle();
			}
		}));
		assertEquals("再见", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void returnFromBackgroundRunsThePausePageOnce() {
		// A second main is built through a controller so that its lifecycle can be stepped by
		// hand.
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// An empty process list is what makes the stopped app count as having gone to the
		// background.
		shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		controller.pause().stop();
		controller.restart().resume();
		controller.pause().resume();
		// The one NdCommplatform log expected is ndPause's, after the restart. A plain pause and
		// resume adds none, and every NdCommplatform call logs under this tag, so any other call
		// here would also break the count.
		assertEquals(1, ShadowLog.getLogsForTag("NdCommplatform").size());
	}

	@Test
	public void createFloatButtonHidesTheLoadingDialog() {
		UCGameSdk.sendMsg(1);
		idle();
		// The dialog is kept in a variable so the later check looks at this one, even if a newer
		// dialog appears.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		UCGameSdk.createFloatButton();
		idle();
		assertFalse(dialog.isShowing());
	}
}
