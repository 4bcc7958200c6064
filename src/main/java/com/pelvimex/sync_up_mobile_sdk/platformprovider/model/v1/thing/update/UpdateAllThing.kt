/*
 * Builds a partial update for the thing named by thingId. Every other property defaults to null,
 * so a caller passes only the fields it supplies.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AllThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Preferences

/**
 * As a data class, every property counts in equals, so two updates with the same thingId but
 * different supplied fields are not equal.
 */
data class UpdateAllThing(
    val thingId: String,
    val notes: String? = null,
    val name: String? = null,
    val localAvatarImageName: String? = null,
    val thingTypeDisplayName: String? = null,

    val trackerType: AllThing.TrackerType? = null,
    val thingType: AllThing.Type? = null,
    val locationRateProfile: AllThing.LocationRateProfile? = null,
    val locationRateValueInSeconds: Long? = null,
    val locationRateType: AllThing.LocationRateType? = null,
    val enableLightSensor: Boolean? = null,
    val enableTrackMode: Boolean? = null,
    val liveLocationRateValue: Long? = null,
    val preferences: Preferences? = null
)
