package com.minezo.tiantiannvshen91;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
