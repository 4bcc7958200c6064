/*
 * Stores the engine's settings in one private SharedPreferences file, with a typed getter and
 * setter per key. Each getter returns a fixed default when the key was never written, for example
 * 10 for the alarm interval and 100f for the minimum distance. Every setter writes through a
 * single editor that is shared by the whole instance and commits at once, so a value is on disk
 * before the setter returns.
 */
package com.pelvimex.background_processing_engine.managers

import android.content.Context
import android.content.SharedPreferences

import com.google.android.gms.location.LocationRequest
import com.pelvimex.background_processing_engine.utils.Constants

class SharedPreferencesManager(val context: Context) {

    /**
     * MODE_PRIVATE limits the file to this app. Android caches SharedPreferences per file name in
     * the process, so other instances of this class read the same values.
     */
    private var sharedPreferences: SharedPreferences = context.getSharedPreferences(
        "tmobacgroundprocessingengine",
            Context.MODE_PRIVATE
    )

    /**
     * The editor is created once and reused by every setter; each setter puts one value and then
     * commits.
     */
    private var editor: SharedPreferences.Editor = sharedPreferences.edit()

    /***
     *
     * LocationSenderServiceNotificationMessage
     *
     ***/

    fun getLocationSenderServiceNotificationMessage(): String? = sharedPreferences
        .getString(
            "LocationSenderServiceNotificationMessage",
            null
        )

    fun setLocationSenderServiceNotificationMessage(message: String) {
        editor.putString("LocationSenderServiceNotificationMessage", message)
        // commit() writes synchronously on the calling thread, and its boolean result is
        // discarded. When nothing has been stored, the matching getter returns null.
        editor.commit()
    }

    /***
     *
     * LocationSenderServiceNotificationTitle
     *
     ***/

    fun getLocationSenderServiceNotificationTitle(): String? = sharedPreferences
        .getString(
            "LocationSenderServiceNotificationTitle",
            null
        )

    fun setLocationSenderServiceNotificationTitle(title: String) {
        editor.putString("LocationSenderServiceNotificationTitle", title)
        editor.commit()
    }

    /***
     *
     * ActivityStateIntervals
     *
     ***/

    fun getOnBicycleStateInterval(): Int = sharedPreferences
        .getInt(
            "OnBycycleStateInterval",
            30
        )

    fun setOnBicycleStateInterval(value: Int) {
        editor.putInt("OnBycycleStateInterval", value)
        editor.commit()
    }

    /**
     * The default is 10 when unset. The defaults for walking (90) and running (60) are larger.
     */
    fun getInVehicleStateInterval(): Int = sharedPreferences
        .getInt(
            "InVehicleStateInterval",
            10
        )

    fun setInVehicleStateInterval(value: Int) {
        editor.putInt("InVehicleStateInterval", value)
        editor.commit()
    }

    fun getWalkingStateInterval(): Int = sharedPreferences
        .getInt(
            "WalkingStateInterval",
            90
        )

    fun setWalkingStateInterval(value: Int) {
        editor.putInt("WalkingStateInterval", value)
        editor.commit()
    }

    fun getRunningStateInterval(): Int = sharedPreferences
        .getInt(
            "RunningStateInterval",
            60
        )

    fun setRunningStateInterval(value: Int) {
        editor.putInt("RunningStateInterval", value)
        editor.commit()
    }

    /***
     *
     * shouldCheckLastLocation
     *
     ***/

    fun shouldCheckLastLocation(): Boolean = sharedPreferences
        .getBoolean(
            "shouldCheckLastLocation", false
        )

    fun setShouldCheckLastLocation(value: Boolean) {
        editor.putBoolean("shouldCheckLastLocation", value)
        editor.commit()
    }

    /***
     *
     * AppInBackground
     *
     ***/

    fun isAppInBackground(): Boolean = sharedPreferences
        .getBoolean(
            "AppInBackground", false
        )

    /**
     * The background state is set by two fixed-value setters rather than a parameter. Until either
     * is called, isAppInBackground reports false.
     */
    fun setAppInBackground() {
        editor.putBoolean("AppInBackground", true)
        editor.commit()
    }

    fun setAppInForeground() {
        editor.putBoolean("AppInBackground", false)
        editor.commit()
    }

    /***
     *
     * AlarmInterval
     *
     ***/

    fun getAlarmInterval(): Int = sharedPreferences
        .getInt(
            "KeyAlarmInterval", 10
        )

    /**
     * When nothing is stored, getAlarmInterval returns 10 and getAlwaysRunningAlarmInterval
     * returns 600.
     */
    fun setAlarmInterval(value: Int) {
        editor.putInt("KeyAlarmInterval", value)
        editor.commit()
    }


    /***
     *
     * AlwaysRunningAlarmInterval
     *
     ***/

    fun getAlwaysRunningAlarmInterval(): Int = sharedPreferences
        .getInt(
            "KeyAlwaysRunningAlarmInterval",
            600
        )

    fun setAlwaysRunningAlarmInterval(value: Int) {
        editor.putInt("KeyAlwaysRunningAlarmInterval", value)
        editor.commit()
    }


    /***
     *
     * IsAlarmSet
     *
     ***/

    fun getIsAlarmSet(): Boolean = sharedPreferences
        .getBoolean(
            "KeyIsAlarmSet", false
        )

    fun setIsAlarmSet(value: Boolean) {
        editor.putBoolean("KeyIsAlarmSet", value)
        editor.commit()
    }


    /***
     *
     * DeveloperMode
     *
     ***/

    fun getDeveloperModeSkippingPhysicalActivity(): Boolean = sharedPreferences
        .getBoolean(
            "DeveloperMode", false
        )

    /**
     * The key "DeveloperMode" backs the skipping-physical-activity flag, which defaults to false.
     */
    fun setDeveloperModeSkippingPhysicalActivity(value: Boolean) {
        editor.putBoolean("DeveloperMode", value)
        editor.commit()
    }

    /***
     *
     * ToDateTime
     *
     ***/

    fun getToDateTime(): Long = sharedPreferences.getLong(
        "ToDateTime",
        0
    )

    /**
     * An unset ToDateTime or FromDateTime reads as 0, so a stored 0 cannot be told apart from
     * "never set".
     */
    fun setToDateTime(value: Long) {
        editor.putLong("ToDateTime", value)
        editor.commit()
    }

    /***
     *
     * FromDateTime
     *
     ***/

    fun getFromDateTime(): Long = sharedPreferences.getLong(
        "FromDateTime",
        0
    )

    fun setFromDateTime(value: Long) {
        editor.putLong("FromDateTime", value)
        editor.commit()
    }


    /***
     *
     * KeyActivityState
     *
     ***/

    fun getActivityState(): String = sharedPreferences.getString(
        "KeyActivityState",
        Constants.DEFAULT_ACTIVITY
    ).toString()

    /**
     * getActivityState falls back to Constants.DEFAULT_ACTIVITY and turns the nullable result into
     * a String with toString().
     */
    fun setActivityState(state: String) {
        editor.putString("KeyActivityState", state)
        editor.commit()
    }

    /***
     *
     * MinutelyAlarmInterval
     *
     ***/

    fun getMinutelyAlarmInterval(): Int =
        sharedPreferences.getInt("MinutelyAlarmInterval", 0)

    fun setMinutelyAlarmInterval(value: Int) {
        editor.putInt("MinutelyAlarmInterval", value)
        editor.commit()
    }

    /***
     *
     * HourlyAlarmInterval
     *
     ***/

    fun getHourlyAlarmInterval(): Int =
        sharedPreferences.getInt("HourlyAlarmInterval", 1)

    /**
     * Unset values read as 0 for the minutely interval and 1 for the hourly interval.
     */
    fun setHourlyAlarmInterval(value: Int) {
        editor.putInt("HourlyAlarmInterval", value)
        editor.commit()
    }

    /***
     *
     * MinimumAllowedDistance
     *
     ***/

    fun getMinimumAllowedDistance(): Float =
        sharedPreferences.getFloat("MinimumAllowedDistance", 100f)

    fun setMinimumAllowedDistance(value: Float) {
        editor.putFloat("MinimumAllowedDistance", value)
        editor.commit()
    }

    /***
     *
     * FusedLocationProviderPriority
     *
     ***/

    fun getFusedLocationProviderPriority(): Int =
        sharedPreferences.getInt(
            "FusedLocationProviderPriority",
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        )

    /**
     * When unset, the priority defaults to LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY.
     */
    fun setFusedLocationProviderPriority(value: Int) {
        editor.putInt("FusedLocationProviderPriority", value)
        editor.commit()
    }

    /***
     *
     * PersistentServiceFeatureEnabled
     *
     ***/

    fun getIsPersistentServiceFeatureEnabled(): Boolean =
        sharedPreferences.getBoolean("PersistentServiceFeatureEnabled", false)

    fun setIsPersistentServiceFeatureEnabled(value: Boolean) {
        editor.putBoolean("PersistentServiceFeatureEnabled", value)
        editor.commit()
    }

}
