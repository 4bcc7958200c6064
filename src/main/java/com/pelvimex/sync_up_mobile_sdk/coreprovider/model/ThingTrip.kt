/*
 * Trip record for a thing: id and thingId are fixed, while every other field stays mutable for
 * later updates.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class ThingTrip(
    val id: String,
    val thingId: String,
    var startedAt: String,
    var startedAtUtcOffset: String? = null,
    var endedAt: String? =null,
    var endedAtUtcOffset: String? = null,
    var type: Int,
    var startLatitude: Double,
    var startLongitude: Double,
    var endLatitude: Double? = null,
    var endLongitude: Double? = null,
    var encodedPolyline : String? = null,
    var distanceInMiles : String? = null,
)
