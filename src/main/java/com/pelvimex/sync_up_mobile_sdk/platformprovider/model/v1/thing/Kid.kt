/*
 * Holds a kid record that Gson fills from JSON, with the date adapters converting the date fields,
 * and that is passed between Android components as a Parcelable. writeToParcel writes the fields
 * in a fixed sequence, and CREATOR.createFromParcel reads them back in exactly that sequence, so
 * any field added or reordered must change in both places. Each nullable object, enum or number is
 * preceded by an int flag, 0 for null and 1 for present. Each list is written as that flag, then
 * its size, then every element. Enums travel as their names.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SimpleDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals

import java.util.Date

/**
 * writeToParcel reads status.name, locationRateProfile.name and watchType.name and calls
 * goals.writeToParcel with no null check, so those four values must be set before the kid is
 * parceled.
 */
data class Kid(
    override val id: String,
    override val name: String,
    override val currentDevice: Device?,
    override val status: Status,
    override val deviceHistory: List<DeviceAssociation>?,
    override val avatarUrl: String?,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val createdDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val modifiedDateTime: Date,
    override val notes: String?,
    override val safezone: Boolean,
    /**
     * kid's date of birth
     */
    @JsonAdapter(SimpleDateAdapter::class)
    val birthdate: Date?,
    val userId: String,
    val gender: String?,
    val relation: String?,
    val locationRateProfile: LocationRateProfile,
    val locationRateValueInSeconds: Long,
    val locationRateType: LocationRateType?,
    val watchType: Type,
    val geofences: List<GeofenceResponse>?,
    val goals: ActivityGoals,
    val enableTrackMode: Boolean,
    val liveLocationRateValue: Long,
    val enableCamera: Boolean,
    val enableSilentMode: Boolean,
    val videoCallEnabled: Boolean?,
    val dailySteps: Int?,
    val dailyTasks: List<Task>?,
    val coppa: AcceptedTerms?,
    val timeZone: String?
) : Thing(), Parcelable {

    /**
     * Not part of the parcel, and Gson neither reads nor writes it because it has no backing
     * field. It is always WATCH, also for a kid that Gson builds without running a constructor.
     */
    override val thingType: Thing.Type get() = Thing.Type.WATCH

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // The reader checks for exactly 0, so writing 0 for null and 1 otherwise keeps both sides
        // in step; the device's own fields follow only when the flag is 1.
        if (currentDevice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentDevice?.writeToParcel(out, flags)
        }
        // The name is turned back into an enum with valueOf, which throws IllegalArgumentException
        // if the name is unknown on the reading side.
        out.writeString(status.name)
        // For two associations the stream holds 1, 2 and then two records. An empty list writes 1,
        // 0 and is read back as an empty list, not as null.
        if (deviceHistory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(deviceHistory.size)
            deviceHistory.forEach { it.writeToParcel(out, flags) }
        }
        // writeString accepts null by itself, so avatarUrl, notes, gender, relation and timeZone
        // need no presence flag.
        out.writeString(avatarUrl)
        // Dates travel as Serializable. The nullable birthdate below uses the same call, and a
        // null is read back as null.
        out.writeSerializable(createdDateTime)
        out.writeSerializable(modifiedDateTime)
        out.writeString(notes)
        // Booleans are written as 1 or 0; the reader treats any non-zero value as true.
        out.writeInt(if (safezone) 1 else 0)
        out.writeSerializable(birthdate)
        out.writeString(userId)
        out.writeString(gender)
        out.writeString(relation)
        out.writeString(locationRateProfile.name)
        out.writeLong(locationRateValueInSeconds)
        if (locationRateType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(locationRateType.name)
        }
        out.writeString(watchType.name)
        if (geofences == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(geofences.size)
            geofences.forEach { it.writeToParcel(out, flags) }
        }
        // goals has no presence flag, so its fields always sit at this position in the stream.
        goals.writeToParcel(out, flags)
        out.writeInt(if (enableTrackMode) 1 else 0)
        out.writeLong(liveLocationRateValue)
        out.writeInt(if (enableCamera) 1 else 0)
        out.writeInt(if (enableSilentMode) 1 else 0)
        // This field takes two ints: false becomes 1, 0; true becomes 1, 1; null is the single int
        // 0.
        if (videoCallEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (videoCallEnabled) 1 else 0)
        }
        if (dailySteps == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dailySteps)
        }
        if (dailyTasks == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dailyTasks.size)
            dailyTasks.forEach { it.writeToParcel(out, flags) }
        }
        // The coppa terms go last before timeZone, again behind a presence flag.
        if (coppa == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            coppa.writeToParcel(out, flags)
        }
        out.writeString(timeZone)
    }

    /**
     * CHILD is the only constant, so any other name read from a parcel fails in valueOf.
     */
    enum class Type {
        CHILD
    }

    enum class LocationRateProfile {
        PREDEFINED,
        CUSTOM
    }

    enum class LocationRateType {
        RATE_15M,
        RATE_30M,
        RATE_1H,
        RATE_2H,
        RATE_4H,
        OTHER
    }

    /**
     * As a named companion, CREATOR is the static field that Android looks up to rebuild Kid
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<Kid> {
        override fun createFromParcel(parcel: Parcel): Kid {
            // The !! turns a null string for a required field into a NullPointerException instead
            // of an invalid Kid.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val currentDevice: Device? = if (parcel.readInt() == 0) null else Device.CREATOR.createFromParcel(parcel)
            val status = Status.valueOf(parcel.readString()!!)
            val deviceHistory: List<DeviceAssociation>? = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                List(size) {
                    DeviceAssociation.CREATOR.createFromParcel(parcel)
                }
            }
            val avatarUrl = parcel.readString()
            val createdDate: Date = parcel.readSerializable() as Date
            val modifiedDate: Date = parcel.readSerializable() as Date
            val notes = parcel.readString()
            // This value fills the safezone parameter.
            val saveZone = parcel.readInt() != 0
            val birthdate: Date? = parcel.readSerializable() as Date?
            val userId = parcel.readString()!!
            val gender = parcel.readString()
            val relation = parcel.readString()
            val locationRateProfile: LocationRateProfile = LocationRateProfile.valueOf(parcel.readString()!!)
            val locationRateValueInSeconds = parcel.readLong()
            val locationRateType: LocationRateType? = if (parcel.readInt() == 0) null else LocationRateType.valueOf(parcel.readString()!!)
            val watchType: Type = Type.valueOf(parcel.readString()!!)
            val geofences: List<GeofenceResponse>? = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                List(size) {
                    GeofenceResponse.createFromParcel(parcel)
                }
            }
            val goals: ActivityGoals = ActivityGoals.CREATOR.createFromParcel(parcel)
            val enableTrackMode: Boolean = parcel.readInt() != 0
            val liveLocationRateValue = parcel.readLong()
            val enableCamera: Boolean = parcel.readInt() != 0
            val enableSilentMode: Boolean= parcel.readInt() != 0
            // The value int is read only when the flag is non-zero, mirroring writeToParcel; for
            // the stream 1, 0 the result is false.
            val videoCallEnabled: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val dailySteps: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val dailyTasks: List<Task>? =if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                List(size) {
                    Task.createFromParcel(parcel)
                }
            }
            val coppa: AcceptedTerms? = if (parcel.readInt() == 0) null else AcceptedTerms.CREATOR.createFromParcel(parcel)
            val timeZone = parcel.readString()
            // The arguments are positional and must follow the constructor's parameter order,
            // which differs from the order of the reads above.
            return Kid(
                id, name, currentDevice, status, deviceHistory, avatarUrl, createdDate,
                    modifiedDate, notes, saveZone, birthdate, userId, gender, relation,
                    locationRateProfile, locationRateValueInSeconds, locationRateType,
                    watchType, geofences, goals, enableTrackMode, liveLocationRateValue,
                    enableCamera, enableSilentMode, videoCallEnabled, dailySteps, dailyTasks, coppa, timeZone
            )
        }

        /**
         * The array starts filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<Kid?> {
            return arrayOfNulls(size)
        }
    }

}
