/*
 * Holds an SSID name, an optional MAC address and a creation time string. They are parceled as
 * three strings in declaration order and read back by CREATOR in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class SsidPatchData(
    val name: String = "",
    val macAddress: String? = null,
    val createdDateTime: String = ""
) : Parcelable {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(this.name)
        parcel.writeString(this.macAddress)
        parcel.writeString(this.createdDateTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SsidPatchData> {
        override fun createFromParcel(
            parcel: Parcel
        ): SsidPatchData {
            // name and createdDateTime are cast to non-null String. Both are declared non-null and
            // default to empty strings, so writeToParcel always supplies a value for each.
            return SsidPatchData(
                parcel.readString() as String,
                parcel.readString(),
                parcel.readString() as String
            )
        }

        override fun newArray(
            size: Int
        ): Array<SsidPatchData?> {
            return arrayOfNulls(size)
        }
    }
}
