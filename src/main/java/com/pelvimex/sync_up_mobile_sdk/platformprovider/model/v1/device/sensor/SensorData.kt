/*
 * Bundles optional readings of eleven sensor kinds into one value and moves it through an Android
 * Parcel. Each field is written as a presence flag, 1 or 0, followed by that sensor's own payload
 * when present. The creator reads flags and payloads back in declaration order and hands each
 * present field to that sensor type's CREATOR. Adding, removing or reordering a field means
 * changing writeToParcel and createFromParcel in step.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

data class SensorData(
    val device: DeviceSensor?,
    val location: LocationSensor?,
    val temperature: TemperatureSensor?,
    val wlan: WlanSensor?,
    val light: LightSensor?,
    val buzzer: BuzzerSensor?,
    val activity: ActivitySensor?,
    val lostMode: LostModeSensor?,
    val nbiot: NbiotSensor?,
    var errorCode: ErrorCodeSensor?,
    val knownAPs: KnownAPs?
) : Parcelable {
    // Parcelable implementation
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SensorData> {
            // Any nonzero flag means present and zero means absent. For example, with only
            // location set, the reader sees flag 0 for device, then flag 1 and the location
            // payload, then nine 0 flags, so the other ten fields are null.
            override fun createFromParcel(parcel: Parcel) = SensorData(
                device = if (parcel.readInt() == 0) null else DeviceSensor.CREATOR.createFromParcel(parcel),
                location = if (parcel.readInt() == 0) null else LocationSensor.CREATOR.createFromParcel(parcel),
                temperature = if (parcel.readInt() == 0) null else TemperatureSensor.CREATOR.createFromParcel(parcel),
                wlan = if (parcel.readInt() == 0) null else WlanSensor.CREATOR.createFromParcel(parcel),
                light = if (parcel.readInt() == 0) null else LightSensor.CREATOR.createFromParcel(parcel),
                buzzer = if (parcel.readInt() == 0) null else BuzzerSensor.CREATOR.createFromParcel(parcel),
                activity = if (parcel.readInt() == 0) null else ActivitySensor.CREATOR.createFromParcel(parcel),
                lostMode = if (parcel.readInt() == 0) null else LostModeSensor.CREATOR.createFromParcel(parcel),
                nbiot = if (parcel.readInt() == 0) null else NbiotSensor.CREATOR.createFromParcel(parcel),
                errorCode = if (parcel.readInt() == 0) null else ErrorCodeSensor.CREATOR.createFromParcel(parcel),
                knownAPs = if (parcel.readInt() == 0) null else KnownAPs.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<SensorData>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // writeToParcel returns Unit, so let yields a non-null value and the elvis branch runs
            // only when the field itself is null. This gives exactly one flag per field. Nested
            // sensors are written with their own writeToParcel rather than writeParcelable, so no
            // class name is stored and the reader chooses the CREATOR by position.
            device?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            location?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            temperature?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            wlan?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            light?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            buzzer?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            activity?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            lostMode?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            nbiot?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            errorCode?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            // The stream ends right after this flag and any payload, so anything parcelled after
            // this object stays aligned only if all eleven slots are read.
            knownAPs?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
        }
    }
}
