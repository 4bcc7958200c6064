/*
 * Carries a tracker update keyed by thingId, adding optional tracker settings such as location
 * rate, power saving and preferences to the fields it overrides from UpdateThing. Every setting
 * defaults to null, so one instance can carry any subset of them.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Preferences
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Tracker

/**
 * thingType defaults to TRACKER and is marked transient, so its JVM field is skipped by
 * serializers that honor that modifier.
 */
data class UpdateTracker(
    override val thingId: String,
    @Transient override val thingType: Thing.Type = Thing.Type.TRACKER,
    override val notes: String? = null,
    override val name: String? = null,

    val localAvatarImageName: String? = null,
    val thingTypeDisplayName: String? = null,
    val trackerType: Tracker.Type? = null,
    val locationRateProfile: Tracker.LocationRateProfile? = null,
    val locationRateValueInSeconds: Long? = null,
    val locationRateType: Tracker.LocationRateType? = null,
    val enableLightSensor: Boolean? = null,
    val enableTrackMode: Boolean? = null,
    val liveLocationRateValue: Long? = null,
    val preferences: Preferences? = null,
    val ultraPowerSavingMode: Tracker.PowerSavingMode? = null,
    val quickTrackingModeEnabled: Boolean? = null,
    val backoffDuration: Long? = null,
) : UpdateThing()
