package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SimpleDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Gender
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals
import java.util.Date

/**
 * Base model representing attributes of a Pet.
 *
 * @property id - Unique identifier of the pet.
 * @property name - Name of the pet.
 * @property currentDevice - Device currently associated with this pet. Can be null if no device is currently associated.
 * @property status - Status of the pet.
 * @property deviceHistory - A list of device associations related to this pet
 * @property avatarUrl - URL of the avatar image of this pet.
 * @property createdDateTime - Date this pet was created.
 * @property modifiedDateTime - Date this pet was last modified.
 * @property notes - Any additional information about this pet.
 * @property breed - Name of the breed of this pet.
 * @property petType - Type of pet.
 * @property birthdate - Birth date of this Pet.
 * @property gender - Gender of this pet.
 * @property identifyingMarks - Notes describing identifying marks of this pet.
 * @property weight - Weight of this Pet.
 * @property goals - Activity goals.
 * @property safezone - Whether the safezone is enabled
 * @property geofences - Geofences assigned to this pet
 */
data class Pet(
        override val id: String,
        override val name: String,
        override val currentDevice: Device?,
        override val status: Thing.Status,
        override val deviceHistory: List<DeviceAssociation>? = emptyList(),
        override val avatarUrl: String? = null,
        @JsonAdapter(ISO8601DateAdapter::class)
        override val createdDateTime: Date,
        @JsonAdapter(ISO8601DateAdapter::class)
        override val modifiedDateTime: Date,
        override val notes: String? = null,
        override val safezone: Boolean,
        val breed: String? = null,
        val petType: Pet.Type,
        @JsonAdapter(SimpleDateAdapter::class)
        val birthdate: Date? = null,
        val gender: Gender,
        val identifyingMarks: String? = null,
        val weight: Float? = null,
        val goals: ActivityGoals? = null,
        val geofences: List<GeofenceResponse>?
) : Thing(), Parcelable {

    /**
     * Gson skips it, having no backing field, and it is not parceled either. The getter always
     * answers PET, also for a pet that Gson builds without running a constructor.
     */
    override val thingType: Thing.Type get() = Thing.Type.PET

    // Kind of pet.
    enum class Type { DOG, CAT, OTHER }

    /**
     * Field order here is the wire format. createFromParcel reads the same fields in the same
     * order, so any write that is added, removed or reordered must be mirrored there, or every
     * later field is read misaligned.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // Nullable nested objects are preceded by a presence flag, 0 for null and 1 for present,
        // and the reader treats 0 as null.
        if (currentDevice == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The nested object writes itself with no type tag, so these bytes must be exactly
            // what Device.CREATOR reads.
            currentDevice.writeToParcel(out, flags)
        }
        // Enums travel as their constant name and are restored with valueOf. Renaming a constant
        // makes a parcel written with the old name fail with IllegalArgumentException.
        out.writeString(status.name)
        // A list goes as a flag, a count, then its elements. Two associations write 1, 2 and then
        // two records, while null writes a single 0. An empty list writes 1, 0 and comes back
        // empty, not null.
        if (deviceHistory == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(deviceHistory.size)
            for (i in deviceHistory) {
                i.writeToParcel(out, flags)
            }
        }
        out.writeString(avatarUrl)
        // Parcel has no Date writer, so writeSerializable is used here. It also carries null,
        // which is why birthdate needs no separate flag.
        out.writeSerializable(createdDateTime)
        out.writeSerializable(modifiedDateTime)
        // writeString accepts null and readString returns it, so nullable strings need no flag. id
        // and name are non-null and are read back with !!.
        out.writeString(notes)
        out.writeInt(if (safezone) 1 else 0)
        out.writeString(breed)
        out.writeString(petType.name)
        out.writeSerializable(birthdate)
        out.writeString(gender.name)
        out.writeString(identifyingMarks)
        // writeFloat cannot carry null, so weight gets its own presence flag.
        if (weight == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeFloat(weight)
        }
        if (goals == null) out.writeInt(0)
        else {
            out.writeInt(1)
            goals.writeToParcel(out, flags)
        }
        if (geofences == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(geofences.size)
            for (i in geofences) {
                i.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pet) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (currentDevice != other.currentDevice) return false
        if (status != other.status) return false
        if (deviceHistory != other.deviceHistory) return false
        if (avatarUrl != other.avatarUrl) return false
        if (createdDateTime != other.createdDateTime) return false
        if (modifiedDateTime != other.modifiedDateTime) return false
        if (notes != other.notes) return false
        if (safezone != other.safezone) return false
        if (breed != other.breed) return false
        if (petType != other.petType) return false
        if (birthdate != other.birthdate) return false
        if (gender != other.gender) return false
        if (identifyingMarks != other.identifyingMarks) return false
        if (weight != other.weight) return false
        if (goals != other.goals) return false
        if (geofences != other.geofences) return false

        return true
    }

    /**
     * Must hash exactly the fields equals compares, so that equal pets get equal hashes. Null
     * fields contribute 0, and safezone contributes 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (currentDevice?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (deviceHistory?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + createdDateTime.hashCode()
        result = 31 * result + modifiedDateTime.hashCode()
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (if (safezone) 1 else 0)
        result = 31 * result + (breed?.hashCode() ?: 0)
        result = 31 * result + petType.hashCode()
        result = 31 * result + (birthdate?.hashCode() ?: 0)
        result = 31 * result + gender.hashCode()
        result = 31 * result + (identifyingMarks?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (goals?.hashCode() ?: 0)
        result = 31 * result + (geofences?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Pet(id=$id, name=$name, currentDevice=$currentDevice, status=$status, " +
                "deviceHistory=$deviceHistory, avatarUrl=$avatarUrl, createdDateTime=$createdDateTime, " +
                "modifiedDateTime=$modifiedDateTime, notes=$notes, safezone=$safezone, breed=$breed, petType=$petType, " +
                "birthdate=$birthdate, gender=$gender, identifyingMarks=$identifyingMarks, weight=$weight, " +
                "goals=$goals, geofences=$geofences)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Pet> {
            override fun createFromParcel(`in`: Parcel): Pet {
                // Reads in exactly the order writeToParcel writes. Each list's count is read once,
                // when its range is built and before any element is read.
                return Pet(
                        id = `in`.readString()!!,
                        name = `in`.readString()!!,
                        currentDevice = if (`in`.readInt() == 0) null else Device.CREATOR.createFromParcel(`in`),
                        status = Thing.Status.valueOf(`in`.readString()!!),
                        deviceHistory = if (`in`.readInt() == 0) null else arrayListOf<DeviceAssociation>().also { list ->
                            for (i in 0 until `in`.readInt()) {
                                list.add(DeviceAssociation.CREATOR.createFromParcel(`in`))
                            }
                        },
                        avatarUrl = `in`.readString(),
                        createdDateTime = `in`.readSerializable() as Date,
                        modifiedDateTime = `in`.readSerializable() as Date,
                        notes = `in`.readString(),
                        safezone = `in`.readInt() != 0,
                        breed = `in`.readString(),
                        petType = Type.valueOf(`in`.readString()!!),
                        birthdate = `in`.readSerializable() as Date?,
                        gender = Gender.valueOf(`in`.readString()!!),
                        identifyingMarks = `in`.readString(),
                        weight = if (`in`.readInt() == 0) null else `in`.readFloat(),
                        goals = if (`in`.readInt() == 0) null else ActivityGoals.CREATOR.createFromParcel(`in`),
                        geofences = if (`in`.readInt() == 0) null else arrayListOf<GeofenceResponse>().also { list ->
                            for(i in 0 until `in`.readInt()) {
                                list.add(GeofenceResponse.CREATOR.createFromParcel(`in`))
                            }
                        }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Pet>(size)
        }
    }

}
