/*
 * Lists the notification types the app knows and tags each one with the module it belongs to,
 * either KIDSWATCH or PHONE_LOCATION. fromValue turns an incoming string into a constant and falls
 * back to UNKNOWN instead of throwing. The two helpers then pick a module by comparing moduleName
 * strings.
 */
package com.valsaro.core.model

enum class NotificationType(val moduleName: String) {
    ACTIVITY_GOAL_COMPLETED("KIDSWATCH"),
    AIRPLANE_MODE_OFF("KIDSWATCH"),
    AIRPLANE_MODE_ON("KIDSWATCH"),
    DEVICE_911_ALERT("KIDSWATCH"),
    DEVICE_FACTORY_RESET_PUSH("KIDSWATCH"),
    DEVICE_FIRMWARE_UPDATE_SUCCEEDED("KIDSWATCH"),
    FIRMWARE_DOWNLOADED("KIDSWATCH"),
    DEVICE_MULTIMEDIA_UPDATE("KIDSWATCH"),
    MULTIMEDIA_UPDATED("KIDSWATCH"),
    DEVICE_NOT_WORN_ALERT("KIDSWATCH"),
    DEVICE_ONLINE_ALERT("KIDSWATCH"),
    DEVICE_OFFLINE_ALERT("KIDSWATCH"),
    DEVICE_WORN_ALERT("KIDSWATCH"),
    NOTIFICATION_DEVICE_WORN("KIDSWATCH"),
    GEOFENCE_BREACH("KIDSWATCH"),
    GEOFENCE_REENTRY("KIDSWATCH"),
    GEOFENCE_ASSIGNED_OUTSIDE("KIDSWATCH"),
    GEOFENCE_ASSIGNED_INSIDE("KIDSWATCH"),
    LOW_BATTERY("KIDSWATCH"),
    NOTIFICATION_DEVICE_POWER_OFF("KIDSWATCH"),
    NOTIFICATION_DEVICE_POWER_OFF_INITIATED("KIDSWATCH"),
    /**
     * SOS is tagged PHONE_LOCATION, unlike the nearby watch alerts.
     */
    SOS("PHONE_LOCATION"),
    TASK_COMPLETION("KIDSWATCH"),
    /**
     * UNKNOWN is the fallback and counts as KIDSWATCH, so an unrecognised string from fromValue
     * still makes isKidsWatchType return true.
     */
    UNKNOWN("KIDSWATCH"),
    SCHOOL_MODE_ON("KIDSWATCH"),
    SCHOOL_MODE_OFF("KIDSWATCH"),
    NOTIFICATION_DEVICE_TAKEN_OFF("KIDSWATCH"),
    DEVICE_OFFLINE_REOCCURING_24_HOURS("KIDSWATCH"),
    SCHEDULED_SCHOOL_MODE_ON_FAILED("KIDSWATCH"),
    SCHEDULED_SCHOOL_MODE_OFF_FAILED("KIDSWATCH"),
    WATCH_BATTERY_5("KIDSWATCH"),
    WATCH_BATTERY_10("KIDSWATCH"),
    DEVICE_POWERED_ON("KIDSWATCH"),
    DEVICE_OFFLINE("KIDSWATCH"),
    STEPS_GOAL_COMPLETED("KIDSWATCH"),
    USER_JOINED_GROUP_YOU_ARE_IN("PHONE_LOCATION"),
    USER_NO_LONGER_IN_GROUP_YOU_ARE_IN("PHONE_LOCATION"),
    YOU_ARE_NO_LONGER_IN_GROUP("PHONE_LOCATION"),
    GROUP_DELETED("PHONE_LOCATION"),
    YOUR_DEVICE_NOT_SHARING_BACKGROUND_LOCATION("PHONE_LOCATION"),
    VIDEO_CALL_STATUS("KIDSWATCH"),
    DEVICE_2_CLOUD_MISSED_VIDEO_CALL("KIDSWATCH");


    companion object {
        /**
         * valueOf matches the exact, case-sensitive constant name. For example, "SOS" gives SOS,
         * while "sos" throws IllegalArgumentException, which is caught here and becomes UNKNOWN.
         */
        fun fromValue(value: String): NotificationType {
            return try {
                valueOf(value)
            } catch (e: Exception) {
                UNKNOWN
            }
        }

        /**
         * Each constant carries one of the two module strings, so it passes exactly one of these
         * two checks.
         */
        fun isKidsWatchType(notificationType: NotificationType): Boolean {
            return notificationType.moduleName == "KIDSWATCH"
        }

        fun isPhoneLocationType(notificationType: NotificationType): Boolean {
            return notificationType.moduleName == "PHONE_LOCATION"
        }
    }
}
