package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

/**
 * Unlike GeofenceData, this class is not Parcelable. All properties are var, so equals and
 * hashCode follow their current values.
 */
data class Geofence(
    /**
     * Creation date.
     */
    var createdDateTime: String,

    /**
     * Devices id.
     */
    var deviceIds: List<String>,

    /**
     * Geofence info.
     */
    var geofence: GeofenceData,

    /**
     * Geofence id.
     */
    var id: String,

    /**
     * Modification date.
     */
    var modifiedDateTime: String,

    /**
     * Partner id.
     */
    var partnerId: String,

    /**
     * Geofence status.
     */
    var status: String,

    /**
     * User id.
     */
    var userId: String
)
