/*
 * Combines the optional activity, call-log, SMS and task highlight groups of one thing with its
 * creation date and ids, and parcels them as one flat sequence. Each nested group follows a
 * presence flag and is written by its own writeToParcel into the same parcel, with no length
 * marker. The reader must therefore call the matching CREATOR at the same position to stay
 * aligned.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Highlight(
        val activityHighlights: ActivityHighlights?,
        val callLogHighlights: CallLogHighlights?,
        val smsLogHighlights: SmsLogHighlights?,
        val thingCreationDate: Date?,
        val thingId: String?,
        val userId: String?,
        val taskHighlights: TaskHighlights?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (activityHighlights == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            activityHighlights.writeToParcel(out, flags)
        }

        if (callLogHighlights == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            callLogHighlights.writeToParcel(out, flags)
        }

        if (smsLogHighlights == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            smsLogHighlights.writeToParcel(out, flags)
        }

        // The possibly null Date goes through Java serialization, and readSerializable returns
        // null for it, so it needs no presence flag. The two Strings likewise accept null.
        out.writeSerializable(thingCreationDate)
        out.writeString(thingId)
        out.writeString(userId)

        if (taskHighlights == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            taskHighlights.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Highlight> {
        /**
         * Reads the seven fields in the writer's order: three flagged groups, then date, thingId
         * and userId, then the flagged task group.
         */
        override fun createFromParcel(parcel: Parcel) = Highlight(
                if (parcel.readInt() == 0) null else ActivityHighlights.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CallLogHighlights.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SmsLogHighlights.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else TaskHighlights.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<Highlight?> = arrayOfNulls(size)
    }
}
