/*
 * Bundles a list of call logs with a continuation token and parcels them in this order: the token,
 * a count, then each CallLog written inline by its own writeToParcel.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs

import android.os.Parcel
import android.os.Parcelable

data class CallLogHistory(
        val continuationTokenUrlEncoded: String,
        val callLogs: List<CallLog>): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(continuationTokenUrlEncoded)
        // The count tells the reader how many CallLog runs follow; for example, two logs write 2,
        // then two six-field CallLog sequences.
        parcel.writeInt(callLogs.size)
        callLogs.forEach { callLog ->
            callLog.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CallLogHistory> {
        override fun createFromParcel(parcel: Parcel): CallLogHistory {
            return CallLogHistory(
                    parcel.readString()!!,
                    mutableListOf<CallLog>().apply {
                        // The range end is read once, before the loop starts, so the count is
                        // consumed first and each pass then reads one whole CallLog. A count of
                        // zero gives an empty list.
                        for(i in 0 until parcel.readInt()){
                            add(CallLog.createFromParcel(parcel))
                        }
                    }
                    )
        }

        override fun newArray(size: Int): Array<CallLogHistory?> {
            return arrayOfNulls(size)
        }
    }
}
