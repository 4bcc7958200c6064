/*
 * Wraps one sound flag and parcels it as a single int, 1 for true and 0 for false.
 * createFromParcel reads any nonzero int back as true.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import android.os.Parcel
import android.os.Parcelable

data class SoundSettingsRequest(val sound: Boolean) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (sound) 1 else 0)
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SoundSettingsRequest> = object : Parcelable.Creator<SoundSettingsRequest> {

            override fun createFromParcel(`in`: Parcel): SoundSettingsRequest {
                with(`in`) {
                    return SoundSettingsRequest(
                        readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<SoundSettingsRequest>(size)
        }
    }
}
