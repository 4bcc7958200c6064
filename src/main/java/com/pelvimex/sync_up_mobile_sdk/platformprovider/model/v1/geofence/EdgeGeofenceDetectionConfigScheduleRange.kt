/*
 * Carries one schedule range, a start time string and an integer duration, through an Android
 * Parcel; writeToParcel and CREATOR must keep the same order, string then int.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines a schedule.
 */
data class EdgeGeofenceDetectionConfigScheduleRange(
    /**
     * Start time.
     */
    val startTime: String,
    /**
     * Duration.
     */
    val duration: Int
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(startTime)
        out.writeInt(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EdgeGeofenceDetectionConfigScheduleRange> = object : Parcelable.Creator<EdgeGeofenceDetectionConfigScheduleRange> {
            override fun createFromParcel(parcel: Parcel): EdgeGeofenceDetectionConfigScheduleRange {
                // readString can return null, and the !! then throws a NullPointerException
                // instead of building an object with a null startTime.
                return EdgeGeofenceDetectionConfigScheduleRange(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<EdgeGeofenceDetectionConfigScheduleRange?> {
                return arrayOfNulls(size)
            }
        }
    }
}
