/*
 * Lists thing service error codes as ServiceError constants that DomainError.THING resolves
 * through getServiceError. Each constant is written to a Parcel by name. Codes run from 0 to 22,
 * with 18 unassigned.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service

import android.os.Parcel
import android.os.Parcelable

enum class ThingServiceError(override val code: Int) : ServiceError {
    GENERIC(0),
    FIND_BY_ID_AND_USER_ID(1),
    FIND_NOT_DELETED_BY_ID_AND_USER_ID(2),
    FIND_BY_DEVICE_ID(3),
    GET_LINK(4),
    CREATE_LINK(5),
    DELETE_LINK(6),
    INVALID_THING_SUB_CLASS(7),
    BREED_ALREADY_EXISTS(8),
    NOT_FOUND_OR_INVALID_BREED_ID(9),
    NOT_FOUND_BY_THING_ID(10),
    DB_QUERY_NO_RESULTS(11),
    TIMELINE_PATCH_INVALID(12),
    TIMELINE_STARTDATETIME_INVALID(13),
    LIMIT_OF_TIMELINES_PER_USER(14),
    INTERVAL_BETWEEN_TIMELINE_DATES_EXCEEDED(15),
    ACCESS_POLICY_REJECTED_ACTION(16),
    ACCESS_POLICY_REJECTED_OPERATION(17),
    /**
     * Code 18 is skipped, so THING.getServiceError(18) returns ServiceError.Unknown once
     * AuthenticationError also misses.
     */
    EMPTY_LOCATION_RATE_VALUE_FOR_CUSTOM_KIND(19),
    NOT_FOUND_OR_PRODUCT_DOES_NOT_MATCH(20),
    NOT_MATCHING_PRODUCTS(21),
    FIND_NOT_DELETED_BY_ID(22);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ThingServiceError> = object : Parcelable.Creator<ThingServiceError> {
            // A null or unknown name read back throws, so constant names must match the ones
            // written by writeToParcel.
            override fun createFromParcel(parcel: Parcel) = ThingServiceError.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ThingServiceError>(size)
        }
    }
}
