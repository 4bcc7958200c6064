/*
 * Reads the global automatic time and automatic time zone settings and reports whether either is
 * off. Both readers start from disabled and switch to enabled only when the stored value is
 * exactly 1, so a missing setting or any other value counts as disabled. Both readers are
 * synchronized on the object.
 */
package com.valsaro.pr.eventcollector.utils

import android.content.Context
import android.provider.Settings

object DeviceSettings {
    private val TAG = DeviceSettings::class.java.simpleName

    /** Returns true if either auto date / time or auto time zone are disabled */
    @JvmStatic
    fun isAutoDateTimeSettingsDisabled(context: Context): Boolean {
        // Logging the verdict and each setting separately re-reads the settings, and the return
        // below reads them again.
        CsdkLog.d(
            String.format(
                TAG + " isAutoDateTimeSettingsDisabled: %s, autoTime: %s, autoTimeZone: %s",
                if (isAutoTimeSettingsDisabled(context) || isAutoTimeZoneSettingsDisabled(context)) "yes" else "no",
                if (isAutoTimeSettingsDisabled(context)) "disabled" else "enabled",
                if (isAutoTimeZoneSettingsDisabled(context)) "disabled" else "enabled"
            )
        )
        // Example: AUTO_TIME 1 and AUTO_TIME_ZONE 0 give false || true, so true.
        return isAutoTimeSettingsDisabled(context) || isAutoTimeZoneSettingsDisabled(context)
    }

    @Synchronized
    fun isAutoTimeSettingsDisabled(context: Context): Boolean {
        var isDisabled = true
        try {
            val environmentSetting: Int = Settings.Global.getInt(
                context.contentResolver,
                Settings.Global.AUTO_TIME
            )
            if (environmentSetting == 1) {
                isDisabled = false
            }
        } catch (e: Settings.SettingNotFoundException) {
            isDisabled = true
            CsdkLog.e(TAG + " isAutoTimeSettingsDisabled setting not found. " + e.message)
        }
        return isDisabled
    }


    @Synchronized
    fun isAutoTimeZoneSettingsDisabled(context: Context): Boolean {
        var isDisabled = true
        try {
            val environmentSetting: Int = Settings.Global.getInt(
                context.contentResolver,
                Settings.Global.AUTO_TIME_ZONE
            )
            if (environmentSetting == 1) isDisabled = false
        } catch (e: Settings.SettingNotFoundException) {
            isDisabled = true
            // A missing time zone setting is logged at debug level, while a missing auto time
            // setting goes to the error log.
            CsdkLog.d(TAG + " isAutoTimeZoneSettingsDisabled setting not found. " + e.message)
        }
        return isDisabled
    }
}
