/*
 * Collects the string keys, numeric settings and two pieces of mutable state that the engine
 * shares through one singleton object. The keys cover intent extras, broadcast actions,
 * shared-preferences names, PendingIntent request codes and alarm type tags. The numbers cover
 * location and activity-update intervals and confidence thresholds.
 */
package com.pelvimex.background_processing_engine.utils

import android.location.Location
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.Priority
import com.pelvimex.background_processing_engine.managers.PhysicalActivityManager

object Constants {

    /**
     * Mutable state on a singleton, so any caller can replace it. It starts null and keeps its
     * value only for the life of the process.
     */
    var previousLocation: Location? = null


    /** Float **/

    const val FLOAT_EXTRA_LOCATION_ACCURACY = "location_accuracy"
    const val LOCATION_SENDER_WORKER_ONE_TIME_REQUEST = "LOCATION_SENDER_WORKER_ONE_TIME_REQUEST"


    /** Double **/
    const val DOUBLE_EXTRA_USER_LATITUDE = "latitude"
    const val DOUBLE_EXTRA_USER_LONGITUDE = "longitude"
    const val DEFAULT_LAT = 0.0
    const val DEFAULT_LONG = 0.0




    /**
     * This is a var and not a const because its value comes from a function call.
     * PhysicalActivityManager computes it once, with the STILL type, when Constants is first
     * initialized.
     */
    var DEFAULT_ACTIVITY = PhysicalActivityManager.getActivityTextFromType(DetectedActivity.STILL)

    /**
     * The key itself is a string whatever type of value is stored under it.
     */
    const val INT_EXTRA_USER_ACTIVITY_CONFIDENCE = "string-extra-u-a-confidence"

    const val STRING_EXTRA_USER_ACTIVITY_STATE = "string-extra-u-a-s"

    const val KEY_SHARED_PREFERENCES_ACTIVITY_STATE = "KeyActivityState"
    const val KEY_SHARED_PREFERENCES_ALARM_INTERVAL = "KeyAlarmInterval"
    const val SHARED_PREFERENCES_NAME = "tmobacgroundprocessingengine"
    const val KEY_SHARED_PREFERENCES_ALWAYS_RUNNING_ALARM_INTERVAL =  "KeyAlwaysRunningAlarmInterval"
    const val KEY_SHARED_PREFERENCES_IS_ALARM_SET = "KeyIsAlarmSet"

    const val DEFAULT_BATTERY_PERCENTAGE = 0

    const val INT_EXTRA_BATTERY_PERCENTAGE = "battery_percentage"

    const val STRING_EXTRA_USER_PERMISSION = "permission"

    const val LONG_EXTRA_ALARM_RECEIVED_TIMESTAMP = "alarm-received-timestamp"

    const val LOGGING_TIME_PATTERN = "HH:mm:ss"

    const val PERSISTENT_SERVICE_INTERVAL = 10 * 1000L // 10 sec

    const val PERSISTENT_SERVICE_FASTEST_INTERVAL = 5 * 1000L // 5 sec

    /**
     * Priority values are plain Ints from the Play services location API, which is why this can be
     * a compile-time const.
     */
    const val PERSISTENT_SERVICE_PRIORITY = Priority.PRIORITY_HIGH_ACCURACY


    const val KEY_BATTERY_OPTIMIZATION_DISABLED_PERMISSION = "android.permission.Battery_Optimization_Disabled"



    /**
     * PendingIntents are matched by request code together with intent content. The distinct codes
     * 1001, 1002, 1011, 1021 and 1022 keep each alarm's or detector's PendingIntent from replacing
     * another's.
     */
    const val ALWAYS_RUNNING_ALARM_INTENT_REQUEST_CODE = 1011

    const val ALARM_TYPE_ALWAYS_RUNNING_ALARM = "always-running"

    /**
     * Confidence is on the 0–100 scale that DetectedActivity reports, so a detection must reach 80
     * to meet this bar.
     */
    const val RELIABLE_CONFIDENCE = 80

    /**
     * A lower bar than RELIABLE_CONFIDENCE: 70 instead of 80.
     */
    const val TILTING_SKIPPING_RELIABLE_CONFIDENCE = 70

    /**
     * 1000 * 5L gives 5000 milliseconds.
     */
    const val ACTIVITY_UPDATES_INTERVAL = 1000 * 5L

    const val ACTION_USER_ACTIVITY_STATE = "user-activity-state"
    const val ACTION_USER_LOCATION = "user-location-data"
    const val ACTION_PHYSICAL_ACTIVITY = "physical-activity"
    const val ACTION_ALARM_RECEIVED = "alarm-received"
    const val ACTION_PERMISSION_STATUS = "permission-status"
    const val ACTIVITY_DETECTION_INTENT_REQUEST_CODE = 1002

    const val ALARM_REMINDER_INTENT_REQUEST_CODE = 1001

    const val MINUTELY_RUNNING_ALARM_INTENT_REQUEST_CODE = 1021

    const val HOURLY_RUNNING_ALARM_INTENT_REQUEST_CODE = 1022


    /** Alarm Types **/
    const val KEY_ALARM_TYPE = "alarmtype"
    /**
     * These tag values are stored or passed under KEY_ALARM_TYPE to tell the alarm kinds apart.
     */
    const val ALARM_TYPE_MINUTELY_RUNNING_ALARM = "parallel-running"
    const val ALARM_TYPE_HOURLY_RUNNING_ALARM = "running-every-hour"
    const val ALARM_TYPE_MOTION_DETECTED_RUNNING_ALARM = "running-when-motion-detected"




}
