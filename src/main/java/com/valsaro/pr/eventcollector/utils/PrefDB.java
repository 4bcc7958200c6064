package com.valsaro.pr.eventcollector.utils;

import android.content.Context;

/** The collector's own preferences. */
public final class PrefDB {
    private static final String PREFS_NAME = "com.valsaro.pr.eventcollector";

    private PrefDB() {
    }

    public static void saveLong(Context context, String key, long value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /** 0 when none is stored. */
    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, 0L);
    }
}
