/*
 * Data holder for one group member record, with nullable location, battery and invite details;
 * Gson reads lastUpdatedAt through ISO8601DateAdapter.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

/**
 * Only lastUpdatedAt is mutable; deviceId, inviteMsisdn and flags default to null when a
 * constructor call leaves them out.
 */
data class GroupMemberThings(
    val avatarUrl: String?,
    val batteryLevel: Int?,
    val id: String,
    val inviteId: String?,
    val joinedBy: String?,
    @JsonAdapter(ISO8601DateAdapter::class)
    var lastUpdatedAt: Date?,
    val latitude: Double?,
    val longitude: Double?,
    val name: String,
    val thingType: String,
    val hardwareId: String?,
    val deviceId: String? = null,
    val inviteMsisdn: String? = null,
    val flags: List<Int>? = null
)
