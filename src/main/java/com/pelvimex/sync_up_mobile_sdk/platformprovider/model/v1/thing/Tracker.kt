/*
 * Tracker holds one tracked thing's settings and state. Gson fills it from JSON, reading both
 * dates through ISO8601DateAdapter, and Android passes it between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order. Each nullable value is preceded by an int flag of 0 or 1, lists add an
 * element count after the flag, enums travel as their constant names and booleans as ints. Any
 * field added, removed or reordered on one side must be mirrored on the other, or every later read
 * is misaligned.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.AlternateUser
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.TrackerCoppa
import java.util.Date

/**
 * The parameter order here is not the parcel order; the parcel order is whatever writeToParcel and
 * createFromParcel share.
 */
data class Tracker(
    override val id: String,
    override val name: String,
    override val status: Status,
    override val safezone: Boolean,
    override val currentDevice: Device?=null,
    override val deviceHistory: List<DeviceAssociation>?=null,
    override val avatarUrl: String?,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val createdDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val modifiedDateTime: Date,
    override val notes: String?=null,
    val geofences: List<GeofenceResponse>?,
    val trackerType : Type,
    val localAvatarImageName : String? = null,
    val thingTypeDisplayName : String? = null,
    val locationRateProfile : LocationRateProfile,
    val locationRateValueInSeconds : Long,
    val locationRateType: LocationRateType? = null,
    val enableLightSensor : Boolean,
    val enableTrackMode : Boolean,
    val ultraPowerSavingMode : PowerSavingMode? = null,
    val quickTrackingModeEnabled : Boolean? = null,
    val backoffDuration : Long? = null,
    val liveLocationRateValue: Long,
    val preferences: Preferences? = null,
    val locationHistory: LocationHistory? = null,
    val sosMode: SosMode? = null,
    val alternateUser:AlternateUser?,
    val trackerCoppa: TrackerCoppa?
) : Thing(), Parcelable {
    /**
     * Gson skips it, having no backing field, so this is never read from JSON and is always
     * TRACKER, even when Gson builds the tracker without running a constructor. It is also not
     * written to the Parcel.
     */
    override val thingType: Thing.Type get() = Thing.Type.TRACKER

    /**
     * Android looks up the Parcelable creator by the name CREATOR, so this companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<Tracker> {
        /**
         * Non-null strings are read with !!, so a null id, name or enum name throws
         * NullPointerException. valueOf throws IllegalArgumentException when a stored name matches
         * no current constant.
         */
        override fun createFromParcel(parcel: Parcel): Tracker = Tracker(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            status = Status.valueOf(parcel.readString()!!),
            safezone = parcel.readInt() != 0,
            currentDevice = if (parcel.readInt() == 0) null else Device.CREATOR.createFromParcel(parcel),
            deviceHistory = if (parcel.readInt() == 0) null else {
                // The count follows the presence flag. For example, the ints 1 and 2 are followed
                // by two DeviceAssociation records. A count of 0 yields an empty list, which stays
                // distinct from null.
                val count = parcel.readInt()
                ArrayList<DeviceAssociation>(count).apply {
                    repeat(count) { add(DeviceAssociation.CREATOR.createFromParcel(parcel)) }
                }
            },
            avatarUrl = parcel.readString(),
            createdDateTime = parcel.readSerializable() as Date,
            modifiedDateTime = parcel.readSerializable() as Date,
            notes = parcel.readString(),
            geofences = if (parcel.readInt() == 0) null else {
                // Geofences use the same layout of flag, count, then each record's own parcel
                // fields.
                val count = parcel.readInt()
                ArrayList<GeofenceResponse>(count).apply {
                    repeat(count) { add(GeofenceResponse.CREATOR.createFromParcel(parcel)) }
                }
            },
            trackerType = Type.valueOf(parcel.readString()!!),
            localAvatarImageName = parcel.readString(),
            thingTypeDisplayName = parcel.readString(),
            locationRateProfile = LocationRateProfile.valueOf(parcel.readString()!!),
            locationRateValueInSeconds = parcel.readLong(),
            locationRateType = if (parcel.readInt() == 0) null else LocationRateType.valueOf(parcel.readString()!!),
            enableLightSensor = parcel.readInt() != 0,
            enableTrackMode = parcel.readInt() != 0,
            ultraPowerSavingMode = if (parcel.readInt() == 0) null else PowerSavingMode.valueOf(parcel.readString()!!),
            quickTrackingModeEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            backoffDuration = if (parcel.readInt() == 0) null else parcel.readLong(),
            liveLocationRateValue = parcel.readLong(),
            preferences = if (parcel.readInt() == 0) null else Preferences.CREATOR.createFromParcel(parcel),
            locationHistory = if (parcel.readInt() == 0) null else LocationHistory.CREATOR.createFromParcel(parcel),
            sosMode = if (parcel.readInt() == 0) null else SosMode.CREATOR.createFromParcel(parcel),
            alternateUser = if (parcel.readInt() == 0) null else AlternateUser.CREATOR.createFromParcel(parcel),
            trackerCoppa = if (parcel.readInt() == 0) null else TrackerCoppa.CREATOR.createFromParcel(parcel)
            )

        /**
         * newArray only allocates an array of nulls; createFromParcel fills the entries.
         */
        override fun newArray(size: Int): Array<Tracker?> = arrayOfNulls(size)
    }

    /**
     * Returning 0 declares that no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(status.name)
        parcel.writeInt(if (safezone) 1 else 0)
        // For a non-null device, flag 1 is followed by Device's own fields, which Device.CREATOR
        // consumes in the same reader.
        if (currentDevice == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            currentDevice!!.writeToParcel(parcel, i)
        }
        if (deviceHistory == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The size goes first so that the reader knows how many elements to loop over.
            parcel.writeInt(deviceHistory.size)
            for (value in deviceHistory) value.writeToParcel(parcel, i)
        }
        parcel.writeString(avatarUrl)
        // Dates use Java serialization here, not the ISO text used for JSON, and the reader casts
        // them back to Date.
        parcel.writeSerializable(createdDateTime)
        parcel.writeSerializable(modifiedDateTime)
        parcel.writeString(notes)
        if (geofences == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(geofences.size)
            for (value in geofences) value.writeToParcel(parcel, i)
        }
        // Enums are written by name, so reordering constants is harmless but renaming one breaks
        // reading.
        parcel.writeString(trackerType.name)
        parcel.writeString(localAvatarImageName)
        parcel.writeString(thingTypeDisplayName)
        parcel.writeString(locationRateProfile.name)
        parcel.writeLong(locationRateValueInSeconds)
        if (locationRateType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(locationRateType.name)
        }
        parcel.writeInt(if (enableLightSensor) 1 else 0)
        parcel.writeInt(if (enableTrackMode) 1 else 0)
        if (ultraPowerSavingMode == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(ultraPowerSavingMode.name)
        }
        // Nullable Boolean takes up to two ints: null writes (0), false writes (1, 0) and true
        // writes (1, 1).
        if (quickTrackingModeEnabled == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (quickTrackingModeEnabled) 1 else 0)
        }
        // The presence flag is an int, but the value after it is a long, and the reader uses
        // readLong to match.
        if (backoffDuration == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(backoffDuration)
        }
        parcel.writeLong(liveLocationRateValue)
        if (preferences == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            preferences.writeToParcel(parcel, i)
        }
        if (locationHistory == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            locationHistory.writeToParcel(parcel, i)
        }
        if (sosMode == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            sosMode.writeToParcel(parcel, i)
        }
        if (alternateUser == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            alternateUser.writeToParcel(parcel, i)
        }
        // trackerCoppa is the last field written. A new field added after it must also be read
        // last in createFromParcel.
        if (trackerCoppa == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            trackerCoppa.writeToParcel(parcel, i)
        }
    }

    /**
     * Written to the parcel by name through trackerType.
     */
    enum class Type {
        TAG, OTHER
    }

    /**
     * Non-null in both JSON and the parcel; the reader applies !! before valueOf.
     */
    enum class LocationRateProfile {
        PREDEFINED, CUSTOM, DEFAULT
    }

    /**
     * Nullable, so it is written behind a presence flag and then its name.
     */
    enum class LocationRateType {
        OTHER, BACKPACK, LUNCH_BOX, BICYCLE, LUGGAGE, GYM_BAG, BRIEFCASE, PET, VEHICLE, BAG, PERSON,
        KEYS, NONMOTORVEHICLE, WALLET_OR_PURSE, AUTOMOBILE, MOTORVEHICLE;
    }

    /**
     * ultraPowerSavingMode can be null, ON or OFF; null is encoded by the flag, not by a constant.
     */
    enum class PowerSavingMode {
        ON, OFF
    }
}
