package com.belteno.agent;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
