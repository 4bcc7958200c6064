/*
 * Holds a thing's sound setting together with its device and product ids, and moves it through a
 * Parcel. writeToParcel writes three strings and then a nullable boolean, and CREATOR reads them
 * back in that fixed order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the Response Model for Sound Settings.
 */
data class SoundSettingsResponse(
    val thingId: String,
    val deviceId: String?,
    val productId: String?,
    val sound: Boolean?
) : Parcelable {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(this.thingId)
        parcel.writeString(this.deviceId)
        parcel.writeString(this.productId)
        // The nullable Boolean takes two ints: a presence flag, then 1 for true or 0 for false. So
        // false writes 1, 0 and null writes a lone 0.
        parcel.writeInt(this.sound?.let { 1 } ?: 0)
        this.sound?.also { parcel.writeInt(if (it) 1 else 0) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SoundSettingsResponse> {

        override fun createFromParcel(
            parcel: Parcel
        ): SoundSettingsResponse {
            return SoundSettingsResponse(
                parcel.readString() as String,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0)
                    parcel.readInt() != 0
                else {
                    null
                }
            )
        }

        override fun newArray(
            size: Int
        ): Array<SoundSettingsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
