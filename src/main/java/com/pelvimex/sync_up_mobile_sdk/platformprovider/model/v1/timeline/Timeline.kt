/*
 * Holds a timeline entry together with its recorded locations and an optional activity, and
 * flattens all of it into one Parcel. After the base fields come a location count, each location's
 * own fields, then a 0/1 flag and, if the flag is 1, the activity's fields. Nested objects are
 * written with their own writeToParcel and read back by calling their CREATOR directly, so no
 * class names are stored and both sides must agree on type and order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DeviceActivity
import java.util.Date

data class Timeline(
    override var id: String,
    override var userId: String,
    override var thingId: String,
    override var contentId: String,
    override var name: String?,
    override var startDateTime: Date,
    override var endDateTime: Date,
    val locations: List<LocationSensor>,
    val petActivity: DeviceActivity?
) : BaseTimeline(), Parcelable {

    companion object CREATOR : Parcelable.Creator<Timeline> {
        override fun createFromParcel(parcel: Parcel): Timeline = with(parcel) {
            val id = readString()!!
            val userId = readString()!!
            val thingId = readString()!!
            val contentId = readString()!!
            val name = readString()
            val startDateTime = readSerializable() as Date
            val endDateTime = readSerializable() as Date
            // The count tells how many LocationSensor records follow. For two locations the stream
            // holds 2, then both records back to back.
            val sensorSize = readInt()
            val locationsArray = ArrayList<LocationSensor>(sensorSize)

            for (i in 0 until sensorSize) {
                locationsArray.add(LocationSensor.CREATOR.createFromParcel(parcel))
            }
            // Any nonzero flag counts as present, though the writer only emits 0 or 1.
            val petActivity: DeviceActivity? = if (readInt() == 0) {
                null
            } else {
                DeviceActivity.CREATOR.createFromParcel(parcel)
            }

            Timeline(
                id,
                userId,
                thingId,
                contentId,
                name,
                startDateTime,
                endDateTime,
                locationsArray,
                petActivity
            )
        }

        override fun newArray(size: Int): Array<Timeline?> = arrayOfNulls(size)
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
        writeInt(locations.size)

        for (location in locations) {
            // Writes the location's fields inline without a class marker, matching the direct
            // CREATOR call in createFromParcel.
            location.writeToParcel(out, flags)
        }

        if (petActivity == null) {
            writeInt(0)
        } else {
            writeInt(1)
            petActivity.writeToParcel(out, flags)
        }
    }
}
