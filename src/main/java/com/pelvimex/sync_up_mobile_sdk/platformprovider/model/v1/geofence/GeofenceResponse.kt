/*
 * Holds one geofence record from the platform. Gson can build it from JSON, with the
 * ISO8601DateAdapter parsing both dates, and Android can pass it between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 * Enums travel as their constant names and nested types write themselves. Each nullable number,
 * object or boolean is preceded by a 0/1 presence int. Each map is written as its size followed by
 * that many key/value pairs.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import java.util.Date

public data class GeofenceResponse(
    val id: String,
    val name: String,
    val product: Product,
    val userId: String,
    val partnerId: String,
    var status: Status,
    val geofence: GeofenceData,
    val deviceIds: List<String>,
    val allThings: Boolean,
    val thingIds: List<String>,
    val timeZone: String?,
    val deviceGeofenceStates: HashMap<String, DeviceGeofenceState>,
    val deviceGeofenceStatesInfo: HashMap<String, DeviceSourceGeofenceStates>,
    val placeDisplayZoomLevel: Double?,
    val placeName: String?,
    val placeDescription: String?,
    val edgeGeofenceDetectionConfig: EdgeGeofenceDetectionConfig?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val createdDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    val modifiedDateTime: Date,
    val active: Boolean?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<GeofenceResponse> {

        /**
         * Reads fields in exactly the order writeToParcel writes them. Each !! throws if a
         * required string comes back null, and each valueOf throws IllegalArgumentException if the
         * name matches no constant.
         */
        override fun createFromParcel(source: Parcel): GeofenceResponse {
            val id = source.readString()!!
            val name = source.readString()!!
            val product = Product.valueOf(source.readString()!!)
            val userId = source.readString()!!
            val partnerId = source.readString()!!
            val status = Status.valueOf(source.readString()!!)
            val geofence = GeofenceData.CREATOR.createFromParcel(source)
            val deviceIds = source.createStringArrayList()!!
            // Booleans travel as ints; writeToParcel only writes 0 or 1, and any nonzero value
            // reads back as true.
            val allThings = source.readInt() != 0
            val thingIds = source.createStringArrayList()!!
            val timeZone = source.readString()
            // The count read here is the number of key/value pairs that follow; a count of 0
            // yields an empty map and reads nothing more.
            val deviceGeofenceStatesCount = source.readInt()
            val deviceGeofenceStates = HashMap<String, DeviceGeofenceState>(deviceGeofenceStatesCount)
            for (i in 0 until deviceGeofenceStatesCount) {
                deviceGeofenceStates[source.readString()!!] = DeviceGeofenceState.valueOf(source.readString()!!)
            }
            val deviceGeofenceStatesInfoCount = source.readInt()
            val deviceGeofenceStatesInfo = HashMap<String, DeviceSourceGeofenceStates>(deviceGeofenceStatesInfoCount)
            for (i in 0 until deviceGeofenceStatesInfoCount) {
                // The key is read before the nested value because writeToParcel writes the key
                // first.
                deviceGeofenceStatesInfo[source.readString()!!] =
                    DeviceSourceGeofenceStates.CREATOR.createFromParcel(source)
            }
            // Presence flag. For example, a zoom of 14.5 is stored as 1 then 14.5, while null is
            // stored as a single 0 and no double is read.
            val placeDisplayZoomLevel = if (source.readInt() == 0) {
                null
            } else {
                source.readDouble()
            }
            val placeName = source.readString()
            val placeDescription = source.readString()
            val edgeGeofenceDetectionConfig = if (source.readInt() == 0) {
                null
            } else {
                EdgeGeofenceDetectionConfig.CREATOR.createFromParcel(source)
            }
            // Dates go through Java serialization here, not the ISO8601 adapter, which applies
            // only to JSON.
            val createdDateTime = source.readSerializable() as Date
            val modifiedDateTime = source.readSerializable() as Date
            // Two ints: a presence flag, then the value. For example, false is stored as 1,0 and
            // reads back as false, while null is stored as 0 and the second read is skipped.
            val active = if (source.readInt() == 0) null else source.readInt() != 0

            return GeofenceResponse(
                id,
                name,
                product,
                userId,
                partnerId,
                status,
                geofence,
                deviceIds,
                allThings,
                thingIds,
                timeZone,
                deviceGeofenceStates,
                deviceGeofenceStatesInfo,
                placeDisplayZoomLevel,
                placeName,
                placeDescription,
                edgeGeofenceDetectionConfig,
                createdDateTime,
                modifiedDateTime,
                active
            )
        }

        override fun newArray(size: Int): Array<GeofenceResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Any field added, removed or reordered here must change identically in createFromParcel, or
     * every later field is read misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(product.name)
        dest.writeString(userId)
        dest.writeString(partnerId)
        dest.writeString(status.name)
        geofence.writeToParcel(dest, flags)
        dest.writeStringList(deviceIds)
        dest.writeInt(if (allThings) 1 else 0)
        dest.writeStringList(thingIds)
        // timeZone may be null; the matching readString returns null for it.
        dest.writeString(timeZone)
        dest.writeInt(deviceGeofenceStates.size)
        for ((key, state) in deviceGeofenceStates) {
            dest.writeString(key)
            dest.writeString(state.name)
        }
        dest.writeInt(deviceGeofenceStatesInfo.size)
        for ((key, state) in deviceGeofenceStatesInfo) {
            dest.writeString(key)
            state.writeToParcel(dest, flags)
        }
        // Nullable values get a presence int so the reader knows whether a value follows.
        if (placeDisplayZoomLevel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(placeDisplayZoomLevel)
        }
        dest.writeString(placeName)
        dest.writeString(placeDescription)
        if (edgeGeofenceDetectionConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            edgeGeofenceDetectionConfig.writeToParcel(dest, flags)
        }
        dest.writeSerializable(createdDateTime)
        dest.writeSerializable(modifiedDateTime)
        if (active == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (active) 1 else 0)
        }
    }
}
