/*
 * Pairs a device geofence state with the time it was recorded, readable from JSON with an ISO8601
 * timestamp. In a Parcel it is the state's enum name followed by the serialized Date, and
 * createFromParcel reads them back in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

public data class GeofenceStateInfo(
    val state: DeviceGeofenceState,
    @JsonAdapter(ISO8601DateAdapter::class)
    val timestamp: Date,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<GeofenceStateInfo> {

        override fun createFromParcel(source: Parcel): GeofenceStateInfo {
            // valueOf throws if the stored name no longer matches a DeviceGeofenceState constant.
            val state = DeviceGeofenceState.valueOf(source.readString()!!)
            val timestamp = source.readSerializable() as Date

            return GeofenceStateInfo(state, timestamp)
        }

        override fun newArray(size: Int): Array<GeofenceStateInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(state.name)
        dest.writeSerializable(timestamp)
    }
}
