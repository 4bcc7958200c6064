/*
 * Keeps one static start time, and getElapsedMillis subtracts it from the wall clock, so before
 * setStartTimeMillis runs it returns milliseconds since the epoch.
 */
package com.valsaro.commonssdk.utils;

public final class LoginTimeUtils {
    public static long startTimeMillis;

    static {
        new LoginTimeUtils();
    }

    public static final long getElapsedMillis() {
        return System.currentTimeMillis() - startTimeMillis;
    }

    public static final void setStartTimeMillis(long startTimeMillis) {
        LoginTimeUtils.startTimeMillis = startTimeMillis;
    }
}
