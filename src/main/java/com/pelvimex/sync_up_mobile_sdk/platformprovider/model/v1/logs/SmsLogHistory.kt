/*
 * Carries one page of SMS logs plus a URL-encoded continuation token as a Parcelable, in the same
 * layout as the communication-log page. writeToParcel writes the token, the count and then each
 * SmsLog, and the private constructor reads them back in that order through SmsLog.CREATOR.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs

import android.os.Parcel
import android.os.Parcelable

data class SmsLogHistory(
    val continuationTokenUrlEncoded: String,
    val smsLogs: List<SmsLog>
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<SmsLog>().apply {
            // Reads exactly as many SmsLog entries as writeToParcel counted, and each entry reads
            // its own fields, so the nested formats must stay in line.
            parcel.readInt().let { size ->
                repeat(size) {
                    add(SmsLog.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(continuationTokenUrlEncoded)
            writeInt(smsLogs.size)
            smsLogs.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmsLogHistory> {
        override fun createFromParcel(parcel: Parcel): SmsLogHistory {
            return SmsLogHistory(parcel)
        }

        override fun newArray(size: Int): Array<SmsLogHistory?> {
            return arrayOfNulls(size)
        }
    }
}
