/*
 * Checks PackParamIni against the test app's assets: the channel id and its caching, the default
 * channel, prefixed params, and the saved MD5 that marks the file as unchanged. setUp points
 * GlobalVars.context at the test application and clears both static caches.
 */
package cn.uc.gamesdk.update.pack;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;

import cn.uc.gamesdk.global.GlobalVars;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackParamIniTest {
	private final Context app = RuntimeEnvironment.getApplication();
	// a context without assets: reading the file through it fails
	private final Context noAssets = new ContextWrapper(null);

	@Before
	public void setUp() throws Exception {
		GlobalVars.context = app;
		// the caches are static and outlive a test
		ChannelCache.setChannelId(null);
		Field cache = PackParamIni.class.getDeclaredField("paramCache");
		cache.setAccessible(true);
		// paramCache is private and static, so reflection sets it to null to force a fresh read.
		cache.set(null, null);
	}

	@Test
	public void channelIdIsReadOnceThenCached() {
		assertEquals("JY_91", PackParamIni.getChannelId(app));
		// A context that cannot read assets still yields JY_91, which shows the first result was
		// cached.
		assertEquals("JY_91", PackParamIni.getChannelId(noAssets));
	}

	@Test
	public void channelIdDefaultsWhenNoneCanBeRead() {
		// With nothing cached and no readable assets, the default JY_2 comes back.
		assertEquals("JY_2", PackParamIni.getChannelId(noAssets));
	}

	@Test
	public void prefixedParamsComeFromTheShippedFile() {
		assertEquals(Collections.singletonMap("ex_game", "demo"),
				PackParamIni.getPackParamsWithPrefix("ex_"));
	}

	@Test
	public void savedMd5MarksTheFileUnchanged() throws Exception {
		// No MD5 has been saved yet, so the file counts as changed.
		assertTrue(PackParamIni.isPackFileChanged(app));
		PackParamIni.savePackFileMd5();
		assertFalse(PackParamIni.isPackFileChanged(app));
		MessageDigest md = MessageDigest.getInstance("MD5");
		InputStream in = app.getAssets().open("UCGameConfig.ini");
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			md.update(buf, 0, n);
		}
		// The test computes the asset's MD5 itself; %032x on the unsigned BigInteger keeps leading
		// zeros, so it matches the 32 lowercase hex digits that StreamUtil stores.
		assertEquals(String.format("%032x", new BigInteger(1, md.digest())), Prefs.getPackFileMd5());
	}
}
