/*
 * Lists location service error codes 0 to 18, with no gaps, as ServiceError constants that
 * DomainError.LOCATION resolves through getServiceError. Each constant is written to a Parcel by
 * name.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service

import android.os.Parcel
import android.os.Parcelable

enum class LocationServiceError(override val code: Int) : ServiceError {
    GENERIC(0),

    DELETE_GEOFENCE_NOT_FOUND(1),
    UPDATE_GEOFENCE_NOT_FOUND(2),
    CREATE_GEOFENCE_LIMIT_REACHED(3),
    INVALID_GEOFENCE_NAME(4),
    DUPLICATE_GEOFENCE_NAME(5),
    INVALID_GEOFENCE(6),
    INVALID_GEOFENCE_RADIUS_TOO_SMALL(7),
    INVALID_GEOFENCE_RADIUS_TOO_BIG(8),
    INVALID_GEOFENCE_AREA_TOO_BIG(9),
    ACCESS_POLICY_REJECTED_ACTION(10),
    ACCESS_POLICY_REJECTED_OPERATION(11),
    INVALID_GEOFENCE_ZOOM_LEVEL(12),
    UPDATE_GEOFENCE_ASSOCIATIONS_NOT_FOUND(13),
    UPDATE_GEOFENCE_ASSOCIATIONS_NONE_AVAILABLE(14),

    /**
     * Codes 15 to 17 continue the sequence. LOCATION.getServiceError(16) returns
     * EDGE_GEOFENCE_DETECTION_CONFIG_RECURRING_SCHEDULE_START_TIMES_DONT_MATCH.
     */
    EDGE_GEOFENCE_DETECTION_CONFIG_RECURRING_SCHEDULE_IS_INVALID(15),
    EDGE_GEOFENCE_DETECTION_CONFIG_RECURRING_SCHEDULE_START_TIMES_DONT_MATCH(16),
    EDGE_GEOFENCE_DETECTION_CONFIG_RECURRING_SCHEDULE_DURATIONS_DONT_MATCH(17),

    /**
     * This is the highest code. LOCATION.getServiceError(19) finds no match here or in
     * AuthenticationError and returns ServiceError.Unknown.
     */
    CREATE_GEOFENCE_REQUIRES_THING_DEVICE_ASSOCIATIONS(18);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LocationServiceError> = object : Parcelable.Creator<LocationServiceError> {
            // A null or unknown name read back throws.
            override fun createFromParcel(parcel: Parcel) = LocationServiceError.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<LocationServiceError>(size)
        }
    }
}
