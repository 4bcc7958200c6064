package com.dorrotro.android.client.utils;

import android.util.Log;

/** The client's log: each level goes to the platform log under the caller's tag. */
public final class Logger {
    private static volatile boolean logEnabled = true;

    private Logger() {
    }

    /** Switches the client's logging on or off. */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void v(String tag, String message) {
        if (logEnabled) Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        if (logEnabled) Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        if (logEnabled) Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        if (logEnabled) Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable error) {
        if (logEnabled) Log.w(tag, message, error);
    }

    public static void e(String tag, String message) {
        if (logEnabled) Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        if (logEnabled) Log.e(tag, message, error);
    }
}
