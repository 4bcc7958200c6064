/*
 * Maps notification types to icon drawables and to a device category string, and tests type names
 * against two fixed sets. getIcon and getDeviceType take the NotificationType itself.
 * isSuccessNotification and isAlertNotification take a name string and compare it with enum names,
 * so a name that differs in spelling or case matches nothing and gives false. No state is kept, so
 * the methods can be called in any order.
 */
package com.valsaro.core.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.valsaro.core.model.NotificationType
import com.valsaro.kids.R

object NotificationIcons {

    /**
     * Groups several types onto one drawable each; any type not named, such as DEVICE_POWERED_ON
     * or VIDEO_CALL_STATUS, falls through to ic_watch. The result is nullable because
     * ContextCompat.getDrawable is.
     */
    fun getIcon(type: NotificationType, context: Context): Drawable? {
        return when (type) {
            NotificationType.STEPS_GOAL_COMPLETED, NotificationType.ACTIVITY_GOAL_COMPLETED ->
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_shoe
                )
            // These wearing alerts share ic_watch with the fallback branch, so they look the same
            // as unlisted types.
            NotificationType.DEVICE_NOT_WORN_ALERT, NotificationType.DEVICE_WORN_ALERT,
            NotificationType.NOTIFICATION_DEVICE_WORN ->
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_watch
                )
            NotificationType.AIRPLANE_MODE_OFF, NotificationType.AIRPLANE_MODE_ON ->
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_airplane
                )
            // Coming online shares the power icon with the power-off types, while going offline
            // uses the offline watch icon below.
            NotificationType.DEVICE_ONLINE_ALERT, NotificationType.NOTIFICATION_DEVICE_POWER_OFF,
            NotificationType.NOTIFICATION_DEVICE_POWER_OFF_INITIATED ->
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_power
                )
            // A factory reset push is shown with the same icon as the device going offline.
            NotificationType.DEVICE_OFFLINE_ALERT, NotificationType.DEVICE_FACTORY_RESET_PUSH ->
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_watch_offline
                )
            NotificationType.GEOFENCE_BREACH, NotificationType.GEOFENCE_REENTRY,
            NotificationType.GEOFENCE_ASSIGNED_OUTSIDE, NotificationType.GEOFENCE_ASSIGNED_INSIDE ->
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_places
                )
            NotificationType.DEVICE_911_ALERT ->
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_emergency_911
                )
            // All three battery warnings show one drawable, whatever the level.
            NotificationType.WATCH_BATTERY_5, NotificationType.WATCH_BATTERY_10,
            NotificationType.LOW_BATTERY ->
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_battery_above_10
                )
            NotificationType.SOS -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_sos
            )
            NotificationType.TASK_COMPLETION -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_task_list
            )
            // The two scheduled failure types share the silent-mode icon with school mode turning
            // on and off.
            NotificationType.SCHOOL_MODE_ON, NotificationType.SCHOOL_MODE_OFF,
            NotificationType.SCHEDULED_SCHOOL_MODE_ON_FAILED,
            NotificationType.SCHEDULED_SCHOOL_MODE_OFF_FAILED -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_silent_mode
            )
            NotificationType.USER_JOINED_GROUP_YOU_ARE_IN, NotificationType.GROUP_DELETED,
            NotificationType.USER_NO_LONGER_IN_GROUP_YOU_ARE_IN,
            NotificationType.YOU_ARE_NO_LONGER_IN_GROUP -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_groups
            )
            // Firmware and multimedia updates, downloaded or applied, share the download icon.
            NotificationType.DEVICE_FIRMWARE_UPDATE_SUCCEEDED,
            NotificationType.DEVICE_MULTIMEDIA_UPDATE, NotificationType.FIRMWARE_DOWNLOADED,
            NotificationType.MULTIMEDIA_UPDATED -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_download
            )
            NotificationType.DEVICE_2_CLOUD_MISSED_VIDEO_CALL -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_video_call_missed_notification
            )
            else -> ContextCompat.getDrawable(context, R.drawable.ic_watch)
        }
    }

    /**
     * Checks the kids-watch test first, so a type that passes both tests yields KIDSWATCH; a type
     * that passes neither yields an empty string.
     */
    fun getDeviceType(notificationType: NotificationType): String {
        return when {
            NotificationType.isKidsWatchType(notificationType) -> "KIDSWATCH"
            NotificationType.isPhoneLocationType(notificationType) -> "PHONE_LOCATION"
            else -> ""
        }
    }

    /**
     * Every name listed here also appears in isAlertNotification, so a success type is always an
     * alert type too.
     */
    fun isSuccessNotification(notificationType: String): Boolean = when (notificationType) {
        NotificationType.STEPS_GOAL_COMPLETED.name,
        NotificationType.ACTIVITY_GOAL_COMPLETED.name,
        NotificationType.TASK_COMPLETION.name,
        NotificationType.SCHOOL_MODE_ON.name,
        NotificationType.SCHOOL_MODE_OFF.name,
        NotificationType.FIRMWARE_DOWNLOADED.name,
        NotificationType.DEVICE_FIRMWARE_UPDATE_SUCCEEDED.name -> true
        else -> false
    }

    /**
     * Covers more types than getIcon names; for example, DEVICE_OFFLINE and
     * NOTIFICATION_DEVICE_TAKEN_OFF count as alerts here but fall back to ic_watch there.
     */
    fun isAlertNotification(notificationType: String): Boolean = when (notificationType) {
        NotificationType.STEPS_GOAL_COMPLETED.name,
        NotificationType.ACTIVITY_GOAL_COMPLETED.name,
        NotificationType.AIRPLANE_MODE_ON.name,
        NotificationType.AIRPLANE_MODE_OFF.name,
        NotificationType.DEVICE_911_ALERT.name,
        NotificationType.DEVICE_NOT_WORN_ALERT.name,
        NotificationType.DEVICE_POWERED_ON.name,
        NotificationType.DEVICE_ONLINE_ALERT.name,
        NotificationType.DEVICE_OFFLINE.name,
        NotificationType.DEVICE_OFFLINE_ALERT.name,
        NotificationType.DEVICE_WORN_ALERT.name,
        NotificationType.GEOFENCE_BREACH.name,
        NotificationType.GEOFENCE_REENTRY.name,
        NotificationType.GEOFENCE_ASSIGNED_OUTSIDE.name,
        NotificationType.GEOFENCE_ASSIGNED_INSIDE.name,
        NotificationType.WATCH_BATTERY_5.name,
        NotificationType.WATCH_BATTERY_10.name,
        NotificationType.LOW_BATTERY.name,
        NotificationType.NOTIFICATION_DEVICE_POWER_OFF.name,
        NotificationType.NOTIFICATION_DEVICE_POWER_OFF_INITIATED.name,
        NotificationType.SOS.name,
        NotificationType.TASK_COMPLETION.name,
        NotificationType.SCHOOL_MODE_ON.name,
        NotificationType.SCHOOL_MODE_OFF.name,
        NotificationType.NOTIFICATION_DEVICE_WORN.name,
        NotificationType.NOTIFICATION_DEVICE_TAKEN_OFF.name,
        NotificationType.DEVICE_OFFLINE_REOCCURING_24_HOURS.name,
        NotificationType.SCHEDULED_SCHOOL_MODE_ON_FAILED.name,
        NotificationType.SCHEDULED_SCHOOL_MODE_OFF_FAILED.name,
        NotificationType.FIRMWARE_DOWNLOADED.name,
        NotificationType.DEVICE_FIRMWARE_UPDATE_SUCCEEDED.name,
        NotificationType.DEVICE_2_CLOUD_MISSED_VIDEO_CALL.name,
        NotificationType.VIDEO_CALL_STATUS.name -> true
        else -> false
    }
}
