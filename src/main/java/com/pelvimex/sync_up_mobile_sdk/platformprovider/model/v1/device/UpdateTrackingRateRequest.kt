/*
 * Requests a new tracking mode with an optional duration and parcels both: the mode as a string
 * and the duration as a flag followed by its value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class UpdateTrackingRateRequest(
    val trackingMode: String,
    val duration: Int? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UpdateTrackingRateRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateTrackingRateRequest {
            return UpdateTrackingRateRequest(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UpdateTrackingRateRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(trackingMode)
        // The inner writeInt(1) runs while the argument is being evaluated, before the outer call.
        // A duration of 30 therefore lands as 1 then 30, matching the read, and a null writes only
        // 0.
        out.writeInt(
            if (duration == null)
                0
            else {
                out.writeInt(1)
                duration
            }
        )
    }
}
