/*
 * Pairs a line status with its optional last-modified time, parsed from JSON with the ISO 8601
 * adapter and parcelable for passing between Android components; CREATOR reads status then date,
 * mirroring writeToParcel.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class DeviceLineStatus(
    val status: LineStatus,
    @JsonAdapter(ISO8601DateAdapter::class) val lastModifiedDate: Date?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceLineStatus> = object : Parcelable.Creator<DeviceLineStatus> {
            override fun createFromParcel(source: Parcel): DeviceLineStatus = DeviceLineStatus(
                LineStatus.valueOf(source.readString()!!),
                source.readSerializable() as Date?
            )

            override fun newArray(size: Int): Array<DeviceLineStatus?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum goes in by its name and comes back via valueOf, which throws for any name that
        // is not a constant of LineStatus.
        out.writeString(status.name)
        out.writeSerializable(lastModifiedDate)
    }

}
