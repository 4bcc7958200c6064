package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which push notifications the user gets (applicationProfile.preferences). */
@Parcelize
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
) : Parcelable
