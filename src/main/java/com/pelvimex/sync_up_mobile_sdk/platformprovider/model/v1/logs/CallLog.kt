/*
 * Carries one call record and flattens it into an Android Parcel field by field, then rebuilds it
 * by reading the same values back in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs

import android.os.Parcel
import android.os.Parcelable

data class CallLog(
        val contactId: String,
        val displayName: String,
        val type: CallType,
        val duration: Int,
        val msisdn: String,
        val timestamp: Long): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactId)
        parcel.writeString(displayName)
        // The enum is written as its constant name, and CallType.valueOf on read throws if no
        // constant has that name.
        parcel.writeString(type.name)
        parcel.writeInt(duration)
        parcel.writeString(msisdn)
        parcel.writeLong(timestamp)
    }

    /**
     * Reads must follow the exact write order of writeToParcel: string, string, enum name, int,
     * string, long. If any step is out of order, every field after it is misread.
     */
    companion object CREATOR : Parcelable.Creator<CallLog> {
        override fun createFromParcel(parcel: Parcel): CallLog {
            return CallLog(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    CallType.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<CallLog?> {
            return arrayOfNulls(size)
        }
    }
}
