package cn.uc.gamesdk.update.util;

public final class BuildConfig {

	public static final boolean DEBUG = false;
}
