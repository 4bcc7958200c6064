/*
 * Holds a coordinate with its creation time, postal code and state, each nullable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

data class UserGeoLocation(
    var coordinates: Coordinate?,
    var createdDateTime: String?,
    var postalCode: String?,
    var state: String?
)
