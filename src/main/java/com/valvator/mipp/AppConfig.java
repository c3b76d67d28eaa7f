package com.valvator.mipp;

/**
 * Build-wide debug switch, fixed off in this build.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
}
