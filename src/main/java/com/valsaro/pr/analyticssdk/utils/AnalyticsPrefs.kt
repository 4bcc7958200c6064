package com.valsaro.pr.analyticssdk.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Launch times of the app, in the "ANALYTICS_LAUNCH" preferences that AppLifeCycle also reads.
 * Read and written only after [init].
 */
object AnalyticsPrefs {
    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences("ANALYTICS_LAUNCH", Context.MODE_PRIVATE)
    }

    /** 0 when none is stored. */
    @JvmStatic
    fun getFirstLaunchTime(): Long = prefs.getLong("first_launch_time", 0L)

    @JvmStatic
    fun saveFirstLaunchTime() {
        prefs.edit().putLong("first_launch_time", System.currentTimeMillis()).apply()
    }

    @JvmStatic
    fun saveLastLaunchTime() {
        prefs.edit().putLong("last_launch_time", System.currentTimeMillis()).apply()
    }
}
