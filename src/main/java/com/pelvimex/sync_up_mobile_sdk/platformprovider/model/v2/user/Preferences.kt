package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

/** Which push notifications the user gets (applicationProfile.preferences). */
data class Preferences(
    val safeZonePushNotificationsEnabled: Boolean = true,
    val emergencyPushNotificationsEnabled: Boolean = true,
    val firmwareMultimediaUpdatePushNotificationsEnabled: Boolean = true,
    val taskCompletionPushNotificationsEnabled: Boolean = true,
    val activityGoalCompletedPushNotificationsEnabled: Boolean = true,
    val batteryLevelPushNotificationsEnabled: Boolean = true,
    val deviceAirplaneModePushNotificationsEnabled: Boolean = true,
    val silentModePushNotificationEnabled: Boolean = true,
    val deviceOfflinePushNotificationsEnabled: Boolean = true,
    val devicePowerPushNotificationsEnabled: Boolean = true,
    val deviceOnOffBodyPushNotificationsEnabled: Boolean = true
) : Parcelable {

    private fun flags() = booleanArrayOf(
        safeZonePushNotificationsEnabled, emergencyPushNotificationsEnabled,
        firmwareMultimediaUpdatePushNotificationsEnabled, taskCompletionPushNotificationsEnabled,
        activityGoalCompletedPushNotificationsEnabled, batteryLevelPushNotificationsEnabled,
        deviceAirplaneModePushNotificationsEnabled, silentModePushNotificationEnabled,
        deviceOfflinePushNotificationsEnabled, devicePowerPushNotificationsEnabled,
        deviceOnOffBodyPushNotificationsEnabled
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeBooleanArray(flags())

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Preferences> {
            override fun createFromParcel(parcel: Parcel): Preferences {
                val f = BooleanArray(11).also { parcel.readBooleanArray(it) }
                return Preferences(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10])
            }

            override fun newArray(size: Int): Array<Preferences?> = arrayOfNulls(size)
        }
    }
}
