/*
 * Holds the changes for a kid's watch as a Gson-serializable data class: thingId is required, and
 * every other property is nullable with a default, so callers set only what they change.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SimpleDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AcceptedTerms
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals
import java.util.Date

data class UpdateKid(
    override val thingId: String,
    @Transient
    override val thingType: Thing.Type = Thing.Type.WATCH,
    override val notes: String? = null,
    override val name: String? = null,
    @JsonAdapter(SimpleDateAdapter::class)
    val birthdate: Date? = null,
    val gender: String? = null,
    val relation: String? = null,
    val locationRateProfile: Kid.LocationRateProfile? = null,
    val locationRateValueInSeconds: Long? = null,
    val locationRateType: Kid.LocationRateType? = null,
    val watchType: Kid.Type? = Kid.Type.CHILD,
    val enableTrackMode: Boolean? = null,
    val liveLocationRateValue: Long? = null,
    val goals: ActivityGoals? = null,
    val enableCamera: Boolean? = null,
    val coppa: AcceptedTerms? = null,
) : UpdateThing()
