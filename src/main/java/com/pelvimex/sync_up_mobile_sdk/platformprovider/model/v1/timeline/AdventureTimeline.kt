/*
 * Holds one adventure timeline entry and passes it between Android components or processes as a
 * Parcel. writeToParcel and createFromParcel must keep the same field order: four required
 * strings, the optional name, then the start and end dates as serialized values.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

open class AdventureTimeline(
    override val id: String,
    override val userId: String,
    override val thingId: String,
    override val contentId: String,
    override val name: String?,
    override val startDateTime: Date,
    override val endDateTime: Date
) : BaseTimeline(), Parcelable {

    companion object CREATOR : Parcelable.Creator<AdventureTimeline> {
        /**
         * Reads fields by position. The !! on the first four strings throws if the parcel held
         * null there, while name stays nullable.
         */
        override fun createFromParcel(parcel: Parcel): AdventureTimeline = with(parcel) {
            AdventureTimeline(
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString(),
                readSerializable() as Date,
                readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<AdventureTimeline?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(userId)
        writeString(thingId)
        writeString(contentId)
        writeString(name)
        writeSerializable(startDateTime)
        writeSerializable(endDateTime)
    }
}
