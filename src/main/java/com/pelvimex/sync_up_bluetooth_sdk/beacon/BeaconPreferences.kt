/*
 * Reads three interval settings from an app-private SharedPreferences file, returning fixed
 * defaults for keys that were never written. Each getter queries the store on every access, so a
 * value committed under the same key is seen on the next read without creating a new instance.
 */
package com.pelvimex.sync_up_bluetooth_sdk.beacon

import android.content.Context
import android.content.SharedPreferences

class BeaconPreferences(context: Context) {
    private val context: Context
    private var preferences: SharedPreferences
    private val editor: SharedPreferences.Editor

    // Preferences retrieve methods
    val alarmInterval: Int
        get() = this.preferences.getInt(KEY_BEACON_ALARM, I_DEFAULT_BEACON_ALARM_INTERVAL)

    val scanInterval: Long
        get() = this.preferences.getLong(KEY_SCAN_INTERVAL, L_DEFAULT_BEACON_SCAN_INTERVAL)


    val restInterval: Long
        get() = this.preferences.getLong(KEY_REST_INTERVAL, L_DEFAULT_BEACON_REST_INTERVAL)

    /**
     * context is stored first because preferences is fetched from it, and editor is in turn taken
     * from preferences.
     */
    init {
        this.context = context
        preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        editor = this.preferences.edit()
    }

    companion object {
        private const val PREFS_NAME = "tmobeaconEngine"

        private const val I_DEFAULT_BEACON_ALARM_INTERVAL = 10

        /**
         * getLong needs a Long default, hence the conversion; the value is 60.
         */
        private const val L_DEFAULT_BEACON_SCAN_INTERVAL = (60 * 1).toLong()

        private const val L_DEFAULT_BEACON_REST_INTERVAL = (10).toLong()

        // Key from preferences for the beacon alarm interval (integer)
        private const val KEY_BEACON_ALARM = "KeyBeaconAlarmInterval"

        // Key from preferences for BLE scan interval (long)
        private const val KEY_SCAN_INTERVAL = "KeyBeaconAlarmScanInterval"

        // Key from preferences for BLE rest interval (long)
        private const val KEY_REST_INTERVAL = "KeyBeaconAlarmRESTInterval"
    }
}
