/*
 * Holds one tracked item's full record, including its current device, device history, geofences,
 * location-rate settings and optional preferences, location history and SOS mode, and lets Android
 * pass it between components as a Parcelable. writeToParcel writes the fields in a fixed order and
 * the private constructor reads them back in that same order. Nullable objects, lists and enums
 * are preceded by an int flag (0 for null, 1 for present). Lists also carry their size before
 * their elements, and enums travel as their constant names. The CREATOR companion is how the
 * platform rebuilds instances and arrays.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse

import java.util.ArrayList
import java.util.Date

data class AllThing (
    val id: String,
    val name: String,
    val currentDevice: Device?,
    val status: Status,
    val deviceHistory: List<DeviceAssociation>?,
    val avatarUrl: String?,
    val createdDateTime: Date,
    val modifiedDateTime: Date,
    val notes: String?,
    val safezone: Boolean,
    val thingType: Type,
    val geofences: List<GeofenceResponse>?,
    val trackerType: TrackerType?,
    val localAvatarImageName: String? = null,
    val thingTypeDisplayName: String? = null,
    val locationRateProfile: LocationRateProfile?,
    val locationRateValueInSeconds : Long,
    val locationRateType : LocationRateType? = null,
    val enableLightSensor : Boolean,
    val enableTrackMode : Boolean,
    val liveLocationRateValue : Long,
    val preferences : Preferences? = null,
    val locationHistory: LocationHistory? = null,
    val sosMode: SosMode? = null
) : Parcelable {
    /**
     * Reads must stay in exactly the order writeToParcel writes them, because a single shifted
     * read misaligns every later field. The `!!` on id, name, status and thingType throws if the
     * parcel holds null there, and valueOf throws for an unknown enum name.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else Device.CREATOR.createFromParcel(parcel),
        Status.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.let {
            // After a flag of 1, the next int is the element count, which also sizes the
            // ArrayList. For example, flag 1 and count 2 read two DeviceAssociation records. Count
            // 0 yields an empty list, which differs from flag 0, which yields null.
            it.readInt().run{
                ArrayList<DeviceAssociation>(this).also {list ->
                    var i = 0
                    while (i < this) {
                        list.add(DeviceAssociation.CREATOR.createFromParcel(it))
                        i++
                    }
                }
            }
        },
        parcel.readString(),
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        parcel.readString(),
        parcel.readInt() != 0,
        Type.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.let {
            // Geofences use the same flag, count and elements layout as the device history above.
            it.readInt().run{
                ArrayList<GeofenceResponse>(this).also {list ->
                    var i = 0
                    while (i < this) {
                        list.add(GeofenceResponse.CREATOR.createFromParcel(it))
                        i++
                    }
                }
            }
        },
        if (parcel.readInt() == 0) null else TrackerType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else LocationRateProfile.valueOf(parcel.readString()!!),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else LocationRateType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readLong(),
        if (parcel.readInt() == 0) null else Preferences.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else LocationHistory.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SosMode.CREATOR.createFromParcel(parcel))

    /**
     * Each branch here must mirror the matching read in the private constructor. Adding a field
     * means adding it at the same position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(name)
            // The nested Device writes its own fields inline, so Device.CREATOR must consume
            // exactly what Device.writeToParcel produces.
            if (currentDevice == null) writeInt(0) else {
                writeInt(1)
                currentDevice.writeToParcel(this, flags)
            }
            // Enums are stored by name, so renaming a constant makes valueOf fail when reading.
            writeString(status.name)
            if (deviceHistory == null) writeInt(0) else {
                writeInt(1)
                writeInt(deviceHistory.size)
                for (value in deviceHistory) value.writeToParcel(this, flags)
            }
            // Nullable strings need no presence flag because writeString and readString carry null
            // themselves.
            writeString(avatarUrl)
            writeSerializable(createdDateTime)
            writeSerializable(modifiedDateTime)
            writeString(notes)
            // Booleans go out as 1 or 0 and are read back as "not zero".
            writeInt(if (safezone) 1 else 0)
            writeString(thingType.name)
            if (geofences == null) writeInt(0) else {
                writeInt(1)
                writeInt(geofences.size)
                for (value in geofences) value.writeToParcel(this, flags)
            }
            // Nullable enums need a flag, since writeString(null) would give valueOf nothing valid
            // to parse.
            if (trackerType == null) writeInt(0) else {
                writeInt(1)
                writeString(trackerType.name)
            }
            writeString(localAvatarImageName)
            writeString(thingTypeDisplayName)
            if (locationRateProfile == null) writeInt(0) else {
                writeInt(1)
                writeString(locationRateProfile.name)
            }
            // Longs are written without a flag because these fields are non-null.
            writeLong(locationRateValueInSeconds)
            if (locationRateType == null) writeInt(0) else {
                writeInt(1)
                writeString(locationRateType.name)
            }
            writeInt(if (enableLightSensor) 1 else 0)
            writeInt(if (enableTrackMode) 1 else 0)
            writeLong(liveLocationRateValue)
            if (preferences == null) writeInt(0) else {
                writeInt(1)
                preferences.writeToParcel(this, flags)
            }
            if (locationHistory == null) writeInt(0) else {
                writeInt(1)
                locationHistory.writeToParcel(this, flags)
            }
            if (sosMode == null) writeInt(0) else {
                writeInt(1)
                sosMode.writeToParcel(this, flags)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, which the named companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<AllThing> {
        override fun createFromParcel(parcel: Parcel): AllThing {
            return AllThing(parcel)
        }

        /**
         * Fills the platform-requested array with nulls of the requested size.
         */
        override fun newArray(size: Int): Array<AllThing?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Every enum below is parcelled by its name, so constants must keep their names for reading to
     * succeed.
     */
    enum class Status {
        ACTIVE,
        INACTIVE,
        ARCHIVED,
        DELETED
    }

    enum class Type {
        PET,
        TRACKER,
        WATCH,
        PHONE,
        PHONE_LOCATION
    }

    enum class TrackerType {
        TAG,
        OTHER
    }

    enum class LocationRateProfile {
        PREDEFINED,
        CUSTOM,
        DEFAULT
    }

    enum class LocationRateType{
        OTHER,
        BACKPACK,
        LUNCH_BOX,
        BICYCLE,
        LUGGAGE,
        GYM_BAG,
        BRIEFCASE,
        PET,
        VEHICLE
    }
}
