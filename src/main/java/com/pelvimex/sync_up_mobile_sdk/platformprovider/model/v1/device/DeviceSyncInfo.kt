/*
 * Holds an optional device sync status string and makes it Parcelable by writing and reading that
 * single string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

/**
 * Device sync info
 */
data class DeviceSyncInfo (
    var status: String?

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DeviceSyncInfo> {
        override fun createFromParcel(parcel: Parcel) = DeviceSyncInfo(
            status = parcel.readString()
        )

        override fun newArray(size: Int): Array<DeviceSyncInfo?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null status is written as a null string, so createFromParcel gives back null.
        writeString(status)
    }
}
