/*
 * Holds one call, SMS or video-call log entry and flattens it into an Android Parcel and back.
 * writeToParcel and createFromParcel must touch the fields in exactly the same order, since a
 * Parcel stores no field names.
 */
package com.valsaro.kids.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class CommunicationLogs(val communicationType: CommunicationType,
                             val date: Calendar,
                             val contactName: String,
                             val formattedTime: String,
                             val communicationDirection: String,
                             val additionalInfo: String?,
                             val missedCall: Boolean = false) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(communicationType.name)
        out.writeSerializable(date)
        out.writeString(contactName)
        out.writeString(formattedTime)
        out.writeString(communicationDirection)
        // additionalInfo may be null; it is read back without !! so a null survives the round
        // trip.
        out.writeString(additionalInfo)
        // The Boolean is packed as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (missedCall) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunicationLogs> {

        /**
         * Reads in writeToParcel's order; valueOf throws if the stored name matches no
         * CommunicationType constant, and !! asserts the strings that were written non-null.
         */
        override fun createFromParcel(parcel: Parcel) = CommunicationLogs(
                CommunicationType.valueOf(parcel.readString()!!),
                parcel.readSerializable() as Calendar,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                (parcel.readInt() != 0))

        override fun newArray(size: Int): Array<CommunicationLogs?> {
            return arrayOfNulls(size)
        }
    }
}
