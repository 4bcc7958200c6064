/*
 * Holds a device's association with a start time and an optional end time, parsed from JSON
 * through an ISO 8601 date adapter, and flattens itself into an Android Parcel so it can pass
 * between components. CREATOR must read fields in exactly the order writeToParcel writes them.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class DeviceAssociation(
    val deviceId: String,
    @JsonAdapter(ISO8601DateAdapter::class) val startDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class) val endDateTime: Date?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceAssociation> =
            object : Parcelable.Creator<DeviceAssociation> {
                // readString()!! throws if deviceId came back null, while a null endDateTime
                // round-trips as null through readSerializable.
                override fun createFromParcel(source: Parcel): DeviceAssociation =
                    DeviceAssociation(
                        source.readString()!!,
                        source.readSerializable() as Date,
                        source.readSerializable() as Date?
                    )

                override fun newArray(size: Int): Array<DeviceAssociation?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceId)
        out.writeSerializable(startDateTime)
        out.writeSerializable(endDateTime)
    }

}
