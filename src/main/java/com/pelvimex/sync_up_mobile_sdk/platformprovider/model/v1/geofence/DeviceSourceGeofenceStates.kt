/*
 * Carries two optional geofence state records, cloud and device, through an Android Parcel. Each
 * record is preceded by a presence int, cloud first, and the reader must use the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class DeviceSourceGeofenceStates (
    val cloud: GeofenceStateInfo?,
    val device: GeofenceStateInfo?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceSourceGeofenceStates> = object : Parcelable.Creator<DeviceSourceGeofenceStates> {
            // Reads a presence flag, then the nested record only if the flag is non-zero; for
            // example, ints 0 then 1 followed by device data give a null cloud and a parsed
            // device.
            override fun createFromParcel(source: Parcel) : DeviceSourceGeofenceStates =
                DeviceSourceGeofenceStates(
                    cloud = if (source.readInt() == 0) null else GeofenceStateInfo.CREATOR.createFromParcel(source),
                    device = if (source.readInt() == 0) null else GeofenceStateInfo.CREATOR.createFromParcel(source))
            override fun newArray(size: Int): Array<DeviceSourceGeofenceStates?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null record writes 0, and a present one writes 1 followed by its own parcel data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (cloud == null) out.writeInt(0) else {
            out.writeInt(1)
            cloud.writeToParcel(out, flags)
        }
        if (device == null) out.writeInt(0) else {
            out.writeInt(1)
            device.writeToParcel(out, flags)
        }
    }
}
