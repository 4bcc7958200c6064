/*
 * Carries two optional SMS counts across Android Parcel boundaries. writeToParcel and
 * createFromParcel share one layout: for each count in field order, an int flag comes first, 0 for
 * null or 1 for present, and the int value follows only when the flag is 1.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

import android.os.Parcel
import android.os.Parcelable

data class SmsLogHighlights(
    val incomingSmsCount: Int?,
    val outgoingSmsCount: Int?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<SmsLogHighlights> {
        override fun createFromParcel(parcel: Parcel): SmsLogHighlights {
            // Arguments are evaluated left to right, so each flag read is followed at once by its
            // value read; incoming 5 and outgoing null is read as 1, 5, 0.
            return SmsLogHighlights(
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<SmsLogHighlights?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if(incomingSmsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(incomingSmsCount)
        }
        if(outgoingSmsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(outgoingSmsCount)
        }
    }
}
