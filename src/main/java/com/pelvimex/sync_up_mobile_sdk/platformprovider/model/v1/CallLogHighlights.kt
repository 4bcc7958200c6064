/*
 * Carries an optional call time and two optional call counts, parceling each field as a 0 or 1
 * presence flag followed by the value only when it is present.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

import android.os.Parcel
import android.os.Parcelable

data class CallLogHighlights(
        val callTimeTotalSeconds: Double?,
        val incomingCallCount: Int?,
        val outgoingCallCount: Int?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Field order is call time, incoming, outgoing, and createFromParcel reads in exactly this
     * order. The Double and Int reads must line up with the writes, or every later field is
     * misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (callTimeTotalSeconds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(callTimeTotalSeconds)
        }

        if (incomingCallCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(incomingCallCount)
        }

        if (outgoingCallCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(outgoingCallCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<CallLogHighlights> {
        /**
         * For example, (60.0, null, 3) is written as 1, 60.0, 0, 1, 3 and is consumed here flag by
         * flag.
         */
        override fun createFromParcel(parcel: Parcel) = CallLogHighlights(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt())

        override fun newArray(size: Int): Array<CallLogHighlights?> = arrayOfNulls(size)
    }
}
