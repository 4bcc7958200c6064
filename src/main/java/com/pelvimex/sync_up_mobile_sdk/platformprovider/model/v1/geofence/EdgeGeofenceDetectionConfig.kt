/*
 * Holds edge geofence detection settings (two flags plus an optional schedule) and moves them
 * through an Android Parcel. The booleans are written as ints, 1 for true and 0 for false, and a
 * presence int comes before the schedule.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class EdgeGeofenceDetectionConfig (
    val enabled: Boolean,
    val insideGeofenceEnablesSilentMode: Boolean,
    val recurringSchedule: EdgeGeofenceDetectionConfigSchedule?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EdgeGeofenceDetectionConfig> = object : Parcelable.Creator<EdgeGeofenceDetectionConfig> {
            // Any non-zero int counts as true. Fields must be read in the order writeToParcel
            // wrote them; otherwise the schedule's presence flag would be read as a boolean.
            override fun createFromParcel(source: Parcel) : EdgeGeofenceDetectionConfig =
                EdgeGeofenceDetectionConfig (
                    enabled = source.readInt() != 0,
                    insideGeofenceEnablesSilentMode = source.readInt() != 0,
                    recurringSchedule = if (source.readInt() == 0) null else EdgeGeofenceDetectionConfigSchedule.CREATOR.createFromParcel(source)
                )
            override fun newArray(size: Int): Array<EdgeGeofenceDetectionConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (insideGeofenceEnablesSilentMode) 1 else 0)
        // With enabled true, silent mode false and no schedule, the output is 1, 0, 0.
        if (recurringSchedule == null) out.writeInt(0) else {
            out.writeInt(1)
            recurringSchedule.writeToParcel(out, flags)
        }
    }
}
