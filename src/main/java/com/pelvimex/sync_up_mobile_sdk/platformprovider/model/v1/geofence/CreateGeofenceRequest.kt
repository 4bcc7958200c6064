/*
 * A parcelable request for creating a geofence on a product. writeToParcel and createFromParcel
 * must handle the fields in one identical sequence, because a Parcel is read by position. Nested
 * GeofenceData and EdgeGeofenceDetectionConfig write themselves inline into the same stream. The
 * nullable zoom level, the nested config and active each get an int presence flag before their
 * value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

data class CreateGeofenceRequest(val name: String,
                                 val product: Product,
                                 val status: Status,
                                 val geofence: GeofenceData,
                                 val deviceIds: List<String>,
                                 val allThings: Boolean,
                                 val thingIds: List<String>,
                                 val placeDisplayZoomLevel: Double?,
                                 val placeName: String?,
                                 val placeDescription: String?,
                                 val edgeGeofenceDetectionConfig: EdgeGeofenceDetectionConfig?,
                                 val active: Boolean?) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CreateGeofenceRequest> = object : Parcelable.Creator<CreateGeofenceRequest> {
            override fun createFromParcel(source: Parcel): CreateGeofenceRequest {
                // Reads in the same order as writeToParcel; valueOf throws
                // IllegalArgumentException for an unknown enum name, and the !! calls throw if
                // name or either list was written as null.
                return CreateGeofenceRequest(name = source.readString()!!,
                    product = Product.valueOf(source.readString()!!),
                    status = Status.valueOf(source.readString()!!),
                    geofence = GeofenceData.CREATOR.createFromParcel(source),
                    deviceIds = source.createStringArrayList()!!,
                    allThings = source.readInt() != 0,
                    thingIds = source.createStringArrayList()!!,
                    placeDisplayZoomLevel = if (source.readInt() == 0) null else source.readDouble(),
                    placeName = source.readString(),
                    placeDescription = source.readString(),
                    edgeGeofenceDetectionConfig =  if (source.readInt() == 0) null else EdgeGeofenceDetectionConfig.CREATOR.createFromParcel(source),
                    active = if(source.readInt() == 0) null else source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CreateGeofenceRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, desc: Int) {
        out.writeString(name)
        // Enums travel as their name strings, so the reading side must have a constant with the
        // same name.
        out.writeString(product.name)
        out.writeString(status.name)
        // GeofenceData is written without a presence flag because the field is non-null.
        geofence.writeToParcel(out, desc)
        out.writeStringList(deviceIds)
        out.writeInt(if(allThings) 1 else 0)
        out.writeStringList(thingIds)
        if(placeDisplayZoomLevel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(placeDisplayZoomLevel!!)
        }
        // writeString accepts null itself, so these nullable strings need no separate flag.
        out.writeString(placeName)
        out.writeString(placeDescription)
        if(edgeGeofenceDetectionConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            edgeGeofenceDetectionConfig!!.writeToParcel(out, desc)
        }
        // Encodes the three states as null to [0], false to [1, 0] and true to [1, 1].
        if(active == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(active!!) 1 else 0)
        }
    }
}
