/*
 * Holds one way an invite can be redeemed: a redemption type with an optional phone number,
 * country code and access code, and moves it through an Android Parcel. writeToParcel and
 * createFromParcel use the same field order, so they must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class RedemptionPattern(
    val redemptionType: RedemptionType,
    val msisdn: String?,
    val countryCode: String?,
    val accessCode: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(redemptionType.name)
        parcel.writeString(msisdn)
        parcel.writeString(countryCode)
        parcel.writeString(accessCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RedemptionPattern> {
            // Reads the four strings in write order. The first string must match a RedemptionType
            // name exactly, or the !! or valueOf call throws.
            override fun createFromParcel(parcel: Parcel) = RedemptionPattern(
                RedemptionType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<RedemptionPattern?> = arrayOfNulls(size)
        }
    }
}
