package com.lanvenor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
