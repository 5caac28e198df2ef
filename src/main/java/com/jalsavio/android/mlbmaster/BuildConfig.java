package com.jalsavio.android.mlbmaster;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
