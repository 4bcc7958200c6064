/*
 * Carries the fields needed to create a timeline for a thing, with start and end times kept as
 * strings, and parcels them in declaration order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline

import android.os.Parcel
import android.os.Parcelable

data class CreateTimelineRequest(
    val thingId: String,
    val name: String = "",
    val startDateTime: String,
    val endDateTime: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CreateTimelineRequest> {
        override fun createFromParcel(parcel: Parcel): CreateTimelineRequest = with(parcel) {
            // All four strings are required on read. The name property is non-null, so
            // writeToParcel never writes null for it.
            CreateTimelineRequest(readString()!!, readString()!!, readString()!!, readString()!!)
        }

        override fun newArray(size: Int): Array<CreateTimelineRequest?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(thingId)
        writeString(name)
        writeString(startDateTime)
        writeString(endDateTime)
    }
}
