/*
 * Wraps a list of adventure timelines so the whole list can go into one Parcel, written as a count
 * followed by each entry.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline

import android.os.Parcel
import android.os.Parcelable

open class AdventureTimelineResponse(val data: List<AdventureTimeline>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(data.size)
        for (timeline in data) {
            // writeParcelable records the class name before the entry's fields, so the reader
            // needs a class loader to find the matching CREATOR.
            writeParcelable(timeline, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AdventureTimelineResponse> {
        override fun createFromParcel(source: Parcel): AdventureTimelineResponse = with(source) {
            // For an empty list the count is 0 and the loop below never runs.
            val timelineSize = readInt()
            val timeLines: MutableList<AdventureTimeline> = ArrayList<AdventureTimeline>(timelineSize)

            for (i in 0 until timelineSize) {
                val timeline = readParcelable<AdventureTimeline>(AdventureTimelineResponse::class.java.classLoader)!!
                timeLines.add(timeline)
            }
            AdventureTimelineResponse(timeLines)
        }

        override fun newArray(size: Int): Array<AdventureTimelineResponse?> = arrayOfNulls(size)
    }
}
