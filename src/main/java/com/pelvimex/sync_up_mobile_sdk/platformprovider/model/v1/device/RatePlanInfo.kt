/*
 * Wraps a nullable rate plan status and parcels it as a single string, so a null status comes back
 * as null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class RatePlanInfo(var status: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatePlanInfo> = object : Parcelable.Creator<RatePlanInfo> {
            override fun createFromParcel(parcel: Parcel): RatePlanInfo {
                // Reads the one string that writeToParcel wrote; nothing else is stored.
                return RatePlanInfo(parcel.readString())
            }

            override fun newArray(size: Int): Array<RatePlanInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
