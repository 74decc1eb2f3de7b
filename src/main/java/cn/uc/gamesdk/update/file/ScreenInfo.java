/*
 * Reads the display size from GlobalVars.context, which must be set first; width and height follow
 * the current orientation.
 */
package cn.uc.gamesdk.update.file;

import cn.uc.gamesdk.global.GlobalVars;

/**
 * The screen's size in pixels.
 */
public class ScreenInfo {

	public static int getWidth() {
		return GlobalVars.context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight() {
		return GlobalVars.context.getResources().getDisplayMetrics().heightPixels;
	}
}
