/*
 * Drives UCGameSdk's static calls the way native code would, on a started app. Each test checks
 * the last call the SDK object records through getLastCall and the answers that reach
 * ShadowJniCallback. Before the app starts, setUp switches JOIN_PLATFORM to PLATFORM_UC, clears
 * the recorded answers and sets the pay result to FAIL; tearDown restores PLATFORM_91. idle runs
 * posted main-thread work, and tests call it after calls that reach the SDK by posting.
 */
package cn.uc.gamesdk.jni;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.global.GlobalVars;

import com.minezo.tiantiannvshen91.main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Phone;

/** The UC platform's jobs, as the native game calls them on a started app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJniCallback.class)
public class UcPlatformTest {
	/**
	 * The SDK object whose recorded calls the tests check; setUp resets its pay result before
	 * every test.
	 */
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// The platform switch is static, so it must be set before Phone.start and restored in
		// tearDown.
		UCGameSdk.JOIN_PLATFORM = UCGameSdk.PLATFORM_UC;
		ShadowJniCallback.calls.clear();
		// Every test starts from an unpaid result; payAnswersUnpaidUnlessPaid switches it to
		// SUCCESS partway through.
		sdk.setPayResult(UCGameSDK.FAIL);
		activity = Phone.start();
	}

	@After
	public void tearDown() {
		UCGameSdk.JOIN_PLATFORM = UCGameSdk.PLATFORM_91;
	}

	/**
	 * Runs the main looper's queued tasks; without it, calls that post to the UI thread would not
	 * yet have reached the SDK.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initSdkHandsEveryValueToTheSdk() {
		UCGameSdk.initSDK(true, UCGameSdk.LOGLEVEL_WARN, 11, 22, 33, "s1", true, false);
		idle();
		assertEquals("initSDK [WARN, true, cpId=11, gameId=22, serverId=33, serverName=s1, featureSwitch=true/false]",
				sdk.getLastCall());
		assertSame(activity.getApplicationContext(), GlobalVars.context);
		// A single init answer with code 0 shows that the SDK's init result reached the native
		// side.
		assertEquals("[init 0 init success]", ShadowJniCallback.calls.toString());
	}

	@Test
	public void loginWithAndWithoutGameAccountSignsIn() {
		UCGameSdk.login(false, null);
		idle();
		// The sid from the first login. The second login must produce a different one, and each
		// login answer carries the sid current at that moment.
		String sid = UCGameSdk.getSid();
		assertEquals("login [false, null]", sdk.getLastCall());
		UCGameSdk.login(true, "game account");
		idle();
		assertEquals("login [true, game account]", sdk.getLastCall());
		assertNotEquals(sid, UCGameSdk.getSid());
		assertEquals("[login 0 " + sid + ", login 0 " + UCGameSdk.getSid() + "]",
				ShadowJniCallback.calls.toString());
	}

	@Test
	public void gameAccountLoginAsksTheNativeGame() {
		// The preset native answer, which process must return unchanged.
		ShadowJniCallback.gameUserLoginAnswer = "ok";
		assertEquals("ok", GameUserLoginOperation.getInstance().process("u", "p"));
		assertEquals("[gameUserLogin u p]", ShadowJniCallback.calls.toString());
	}

	@Test
	public void logoutDropsTheSid() {
		UCGameSdk.initSDK(false, 0, 1, 2, 3, "s", false, false);
		UCGameSdk.login(false, null);
		idle();
		// No idle follows logout, so the sid must already be empty and the logout answer recorded
		// when the call returns.
		UCGameSdk.logout();
		assertEquals("", UCGameSdk.getSid());
		assertTrue(ShadowJniCallback.calls.contains("logout 0 logout"));
	}

	@Test
	public void floatButtonCallsReachTheSdk() {
		UCGameSdk.createFloatButton();
		idle();
		assertEquals("createFloatButton []", sdk.getLastCall());
		UCGameSdk.showFloatButton(10f, 20f, true);
		idle();
		assertEquals("showFloatButton [10.0, 20.0, true]", sdk.getLastCall());
		UCGameSdk.destroyFloatButton();
		idle();
		// The SDK records the destroy call under the spelling destoryFloatButton.
		assertEquals("destoryFloatButton []", sdk.getLastCall());
		// The float menu answer is sent straight through the listener, not through the SDK.
		FloatMenuListener.getInstance().callback(0, "menu");
		assertEquals("[floatMenu 0 menu]", ShadowJniCallback.calls.toString());
	}

	@Test
	public void settingsReachTheSdkMapped() {
		UCGameSdk.setLogLevel(UCGameSdk.LOGLEVEL_ERROR);
		assertEquals("setLogLevel [ERROR]", sdk.getLastCall());
		UCGameSdk.setLogLevel(UCGameSdk.LOGLEVEL_DEBUG);
		assertEquals("setLogLevel [DEBUG]", sdk.getLastCall());
		UCGameSdk.setOrientation(UCGameSdk.ORIENTATION_LANDSCAPE);
		assertEquals("setOrientation [LANDSCAPE]", sdk.getLastCall());
		UCGameSdk.setOrientation(UCGameSdk.ORIENTATION_PORTRAIT);
		assertEquals("setOrientation [PORTRAIT]", sdk.getLastCall());
	}

	@Test
	public void zoneAndExtendDataReachTheSdk() {
		UCGameSdk.notifyZone("z1", "r1", "n1");
		assertEquals("notifyZone [z1, r1, n1]", sdk.getLastCall());
		UCGameSdk.submitExtendData("loginGameRole", "{\"roleId\":\"r1\"}");
		assertEquals("submitExtendData [loginGameRole, {\"roleId\":\"r1\"}]", sdk.getLastCall());
		// The data is not JSON, so the call never reaches the SDK and the last recorded call stays
		// the previous one.
		UCGameSdk.submitExtendData("bad", "not json");
		assertEquals("submitExtendData [loginGameRole, {\"roleId\":\"r1\"}]", sdk.getLastCall());
	}

	@Test
	public void payAnswersUnpaidUnlessPaid() {
		// With FAIL preset, the pay answer is -2 unpaid; after SUCCESS, payUC answers 0 paid.
		UCGameSdk.pay(true, 6f, 33, "r1", "n1", "7", "c1");
		assertEquals("pay [amount=6.0, serverId=33, roleId=r1, roleName=n1, grade=7, customInfo=c1, allowContinuousPay=true]",
				sdk.getLastCall());
		sdk.setPayResult(UCGameSDK.SUCCESS);
		UCGameSdk.payUC(false, 1f, 1, "r", "n", "1", "c2");
		assertTrue(sdk.getLastCall().contains("customInfo=c2"));
		assertEquals("[pay -2 unpaid, pay 0 paid]", ShadowJniCallback.calls.toString());
	}

	@Test
	public void pagesAndMemberCallsAnswerTheNativeGame() {
		// enterUserCenter and enterUI each answer -701 closed, uPointCharge answers -2 with empty
		// data, isUCVip answers false and getUCVipInfo answers a JSON object of zero and empty
		// fields.
		UCGameSdk.enterUserCenter();
		UCGameSdk.enterUI("friends");
		assertEquals("enterUI [friends]", sdk.getLastCall());
		UCGameSdk.uPointCharge();
		idle();
		UCGameSdk.isUCVip();
		UCGameSdk.getUCVipInfo();
		assertEquals("[userCenter -701 closed, enterUI -701 closed, uPointCharge -2 , isUCVip 0 false, "
				+ "getUCVipInfo 0 {\"status\":0,\"grade\":0,\"validFrom\":\"\",\"validTo\":\"\",\"privilegeList\":[]}]",
				ShadowJniCallback.calls.toString());
	}

	@Test
	public void destroyingTheGameExitsTheSdk() {
		// Building, setting up and destroying main must leave exitSDK as the last recorded call.
		Robolectric.buildActivity(main.class).setup().destroy();
		assertEquals("exitSDK []", sdk.getLastCall());
	}
}
