/*
 * Holds the data for redeeming an invitation and flattens it into a Parcel as four strings in
 * constructor order, which createFromParcel reads back in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class InvitationRedemptionRequest(
    val redemptionType: RedemptionType,
    val msisdn: String?,
    val countryCode: String?,
    val accessCode: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InvitationRedemptionRequest> {
            override fun createFromParcel(parcel: Parcel): InvitationRedemptionRequest {
                // redemptionType is stored by enum name and must be present, while the other three
                // strings may be null because Parcel string writes and reads carry null.
                return InvitationRedemptionRequest(
                    RedemptionType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InvitationRedemptionRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(redemptionType.name)
        parcel.writeString(msisdn)
        parcel.writeString(countryCode)
        parcel.writeString(accessCode)
    }
}
