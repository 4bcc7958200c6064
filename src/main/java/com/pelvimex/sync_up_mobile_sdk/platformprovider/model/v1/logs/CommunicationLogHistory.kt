/*
 * Carries one page of communication logs plus a URL-encoded continuation token as a Parcelable.
 * writeToParcel writes the token, then the log count, then each log through that log's own
 * writeToParcel. The private constructor, reached through CREATOR.createFromParcel, reads the same
 * fields in the same order, so both sides must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs

import android.os.Parcel
import android.os.Parcelable

data class CommunicationLogHistory(
    val continuationTokenUrlEncoded: String,
    val communicationLogs: List<CommunicationLog>
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<CommunicationLog>().apply {
            // The count written by writeToParcel sets how many logs are read back, and a count of
            // zero gives an empty list.
            parcel.readInt().let { size ->
                repeat(size) {
                    add(CommunicationLog.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(continuationTokenUrlEncoded)
            writeInt(communicationLogs.size)
            communicationLogs.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunicationLogHistory> {
        override fun createFromParcel(parcel: Parcel): CommunicationLogHistory {
            return CommunicationLogHistory(parcel)
        }

        override fun newArray(size: Int): Array<CommunicationLogHistory?> {
            return arrayOfNulls(size)
        }
    }
}
