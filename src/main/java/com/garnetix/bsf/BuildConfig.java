package com.garnetix.bsf;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
