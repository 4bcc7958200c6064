/*
 * Keeps an optional time range for each weekday and serializes the seven slots through an Android
 * Parcel. Each slot is a presence int followed, when non-zero, by the range's own parcel data, in
 * Monday-to-Sunday order. createFromParcel reads in that same order, so reordering either side
 * shifts every later day.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

/**
 * A null day means that weekday has no range. Nothing here requires any day to be set.
 */
data class EdgeGeofenceDetectionConfigSchedule (
    val monday: EdgeGeofenceDetectionConfigScheduleRange?,
    val tuesday: EdgeGeofenceDetectionConfigScheduleRange?,
    val wednesday: EdgeGeofenceDetectionConfigScheduleRange?,
    val thursday: EdgeGeofenceDetectionConfigScheduleRange?,
    val friday: EdgeGeofenceDetectionConfigScheduleRange?,
    val saturday: EdgeGeofenceDetectionConfigScheduleRange?,
    val sunday: EdgeGeofenceDetectionConfigScheduleRange?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EdgeGeofenceDetectionConfigSchedule> = object : Parcelable.Creator<EdgeGeofenceDetectionConfigSchedule> {
            // The arguments are evaluated in the order written, so flags and ranges are read
            // Monday first. If only Wednesday is set, the stream holds 0, 0, 1, Wednesday's data,
            // then four 0s, and the other six days come back null.
            override fun createFromParcel(source: Parcel) : EdgeGeofenceDetectionConfigSchedule =
                EdgeGeofenceDetectionConfigSchedule (
                    monday = if (source.readInt() == 0) null else EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(source),
                    tuesday = if (source.readInt() == 0) null else EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(source),
                    wednesday = if (source.readInt() == 0) null else EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(source),
                    thursday = if (source.readInt() == 0) null else EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(source),
                    friday = if (source.readInt() == 0) null else EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(source),
                    saturday = if (source.readInt() == 0) null else EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(source),
                    sunday = if (source.readInt() == 0) null else EdgeGeofenceDetectionConfigScheduleRange.CREATOR.createFromParcel(source)
                )
            override fun newArray(size: Int): Array<EdgeGeofenceDetectionConfigSchedule?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null day takes one int, and a present day takes one int plus whatever its range writes, so
     * the parcel length depends on how many days are set.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (monday == null) out.writeInt(0) else {
            out.writeInt(1)
            monday.writeToParcel(out, flags)
        }
        if (tuesday == null) out.writeInt(0) else {
            out.writeInt(1)
            tuesday.writeToParcel(out, flags)
        }
        if (wednesday == null) out.writeInt(0) else {
            out.writeInt(1)
            wednesday.writeToParcel(out, flags)
        }
        if (thursday == null) out.writeInt(0) else {
            out.writeInt(1)
            thursday.writeToParcel(out, flags)
        }
        if (friday == null) out.writeInt(0) else {
            out.writeInt(1)
            friday.writeToParcel(out, flags)
        }
        if (saturday == null) out.writeInt(0) else {
            out.writeInt(1)
            saturday.writeToParcel(out, flags)
        }
        if (sunday == null) out.writeInt(0) else {
            out.writeInt(1)
            sunday.writeToParcel(out, flags)
        }
    }
}
