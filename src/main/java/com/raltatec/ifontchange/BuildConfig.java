package com.raltatec.ifontchange;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
