/*
 * Carries two nullable, mutable status strings for a provisioned device and makes them parcelable,
 * writing deviceStatus then status and reading them back in that order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class DeviceProvisionedInfo(
    var deviceStatus: String?,
    var status: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceProvisionedInfo> =
            object : Parcelable.Creator<DeviceProvisionedInfo> {
                override fun createFromParcel(source: Parcel): DeviceProvisionedInfo = DeviceProvisionedInfo(
                    source.readString(),
                    source.readString()
                )

                override fun newArray(size: Int): Array<DeviceProvisionedInfo?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    /**
     * writeString accepts null and readString returns it as null, so either field may be absent
     * without a crash.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceStatus)
        out.writeString(status)
    }
}
