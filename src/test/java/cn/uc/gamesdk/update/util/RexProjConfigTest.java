/*
 * Checks how RexProjConfig.readProjectName builds a name from the screen_orientation and language
 * values in the ucgamesdk_update preferences. Each value is written with commit so that it is
 * stored before the next read.
 */
package cn.uc.gamesdk.update.util;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import cn.uc.gamesdk.global.GlobalVars;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RexProjConfigTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		GlobalVars.context = RuntimeEnvironment.getApplication();
		prefs = GlobalVars.context.getSharedPreferences("ucgamesdk_update", 0);
	}

	@Test
	public void projectNameFollowsTheScreenOrientation() {
		assertEquals("ucgame_portrait", RexProjConfig.readProjectName());
		prefs.edit().putString("screen_orientation", "L").commit();
		assertEquals("ucgame_landscape", RexProjConfig.readProjectName());
	}

	@Test
	public void languageVariantIsReadWhereOneExists() {
		prefs.edit().putString("language", "en").commit();
		assertEquals("ucgame_portrait_en", RexProjConfig.readProjectName());
		prefs.edit().putString("screen_orientation", "L").commit();
		// With language still en, landscape gives the plain name. The _en suffix is added only
		// where that variant exists, which here is portrait.
		assertEquals("ucgame_landscape", RexProjConfig.readProjectName());
	}
}
