/*
 * Moves four optional device description strings through a Parcel in a fixed order: hardwareId,
 * hardwareVersion, manufacturer, model.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

import android.os.Parcel
import android.os.Parcelable

data class WatchInformation(
    val hardwareId: String?,
    val hardwareVersion: String?,
    val manufacturer: String?,
    val model: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * No presence flags are written here, because Parcel.writeString records null itself and
     * readString gives null back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(hardwareId)
        out.writeString(hardwareVersion)
        out.writeString(manufacturer)
        out.writeString(model)
    }

    companion object CREATOR : Parcelable.Creator<WatchInformation> {
        override fun createFromParcel(parcel: Parcel): WatchInformation {
            // The reads must follow the write order exactly, since the strings carry no field
            // names; swapping two reads would silently swap the values.
            return WatchInformation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WatchInformation?> {
            return arrayOfNulls(size)
        }
    }
}
