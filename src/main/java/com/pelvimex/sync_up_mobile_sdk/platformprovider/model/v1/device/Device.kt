/*
 * Carries one device record that Gson builds from JSON and that can be passed between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed sequence, and
 * CREATOR.createFromParcel reads them back in exactly that sequence, so any field added, removed
 * or reordered must be changed in both places together. Optional enums and optional nested objects
 * are preceded by an int marker, 1 for present and 0 for null. Nullable strings and dates are
 * written directly without a marker. Enums travel as their constant names and are rebuilt with
 * valueOf.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.DeleteReason
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.SensorData
import java.util.Date

/**
 * The four Date fields are annotated so that Gson converts them through ISO8601DateAdapter rather
 * than its default date handling.
 */
data class Device(
    val id: String,
    val hardwareId: String,
    val status: Status,
    val deleteReason: DeleteReason?,
    val networkSsids: List<SsidPatchData>,
    val ratePlan: String?,
    val onboardingStatus: DeviceOnboardingStatus,
    val product: Product,
    val model: DeviceModelType,
    @JsonAdapter(value = ISO8601DateAdapter::class)
    val onboardingCreatedDateTime: Date,
    @JsonAdapter(value = ISO8601DateAdapter::class)
    val onboardingUpdateDateTime: Date,
    val userId: String,
    val msisdn: String?,
    val lineStatus: DeviceLineStatus?,
    val onboardingFailureReason: String?,
    val onboardingMethod: OnboardingMethod?,
    @JsonAdapter(value = ISO8601DateAdapter::class)
    val lastCommunicationDateTime: Date?,
    val offline: Boolean,
    val offlineReason: OfflineReason?,
    val softwareWifiVersion: String,
    @JsonAdapter(value = ISO8601DateAdapter::class)
    val softwareWifiVersionUpdatedDateTime: Date?,
    val iccid: String?,
    val imei: String?,
    val latestSensors: SensorData?,
    val lostModeData: LostModeData?,
    val trackingModeData: TrackingModeData?
): Parcelable {

    /**
     * Each write here is matched by a read at the same position in createFromParcel; one extra or
     * missing write shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(hardwareId)
        out.writeString(status.name)
        // A null deleteReason writes only the 0 marker and no string, so the reader must check the
        // marker before reading a name.
        deleteReason?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: run {
            out.writeInt(0)  // indicating null
        }
        // The count is written before the elements so the reader knows how many to read; an empty
        // list writes just 0.
        out.writeInt(networkSsids.size)
        networkSsids.forEach { i ->
            i.writeToParcel(out, flags)
        }
        // writeString accepts null and readString returns it, so nullable strings need no presence
        // marker.
        out.writeString(ratePlan)
        out.writeString(onboardingStatus.name)
        out.writeString(product.name)
        out.writeString(model.name)
        // Dates are written as Serializable objects and cast back to Date when read.
        out.writeSerializable(onboardingCreatedDateTime)
        out.writeSerializable(onboardingUpdateDateTime)
        out.writeString(userId)
        out.writeString(msisdn)
        lineStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)  // null
        }
        out.writeString(onboardingFailureReason)
        onboardingMethod?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: run {
            out.writeInt(0) // null
        }
        out.writeSerializable(lastCommunicationDateTime)
        // The Boolean is stored as an int, 1 or 0, and any nonzero value reads back as true.
        out.writeInt(if(offline) 1 else 0)
        offlineReason?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: run {
            out.writeInt(0)  // null
        }
        out.writeString(softwareWifiVersion)
        out.writeSerializable(softwareWifiVersionUpdatedDateTime)
        out.writeString(iccid)
        out.writeString(imei)
        latestSensors?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0) // null
        }
        // Unlike the other optional objects, this uses writeParcelable, which records null and the
        // object's class itself, so no manual marker is written here.
        out.writeParcelable(lostModeData, flags)
        trackingModeData?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0) // null
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Stored in the parcel by name, so renaming a constant makes valueOf throw
     * IllegalArgumentException when it reads the old name.
     */
    enum class Status {
        ACTIVE,
        INACTIVE,
        DELETED,
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {
            override fun createFromParcel(source: Parcel): Device {
                // The non-null assertion throws if a null string is found here, which would also
                // happen if the read order has drifted from the write order.
                val id = source.readString()!!
                val hardwareId = source.readString()!!
                val status = Status.valueOf(source.readString()!!)
                val deleteReason = if (source.readInt() == 0) {
                    null
                } else {
                    DeleteReason.valueOf(source.readString()!!)
                }

                // A negative count from a corrupt parcel makes the ArrayList constructor throw;
                // otherwise the loop reads exactly that many entries.
                val size = source.readInt() // get size of arraylist
                val networkSsids = ArrayList<SsidPatchData>(size)
                var i = 0
                while (i != size) {
                    networkSsids.add(SsidPatchData.CREATOR.createFromParcel(source))
                    ++i
                }
                val ratePlan = source.readString()
                val onboardingStatus = DeviceOnboardingStatus.valueOf(source.readString()!!)
                val product = Product.valueOf(source.readString()!!)
                val model = DeviceModelType.valueOf(source.readString()!!)
                val onboardingCreatedDateTime = source.readSerializable() as Date
                val onboardingUpdateDateTime = source.readSerializable() as Date
                val userId = source.readString()!!
                val msisdn = source.readString()
                val lineStatus = if (source.readInt() == 0) {
                    null
                } else {
                    DeviceLineStatus.CREATOR.createFromParcel(source)
                }
                val onboardingFailureReason = source.readString()
                val onboardingMethod = if (source.readInt() == 0) {
                    null
                } else {
                    OnboardingMethod.valueOf(source.readString()!!)
                }

                // Casting to Date? lets a null written by writeSerializable come back as null.
                val lastCommunicationDateTime = source.readSerializable() as Date?
                val offline = source.readInt() != 0
                val offlineReason = if (source.readInt() == 0) {
                    null
                } else {
                    OfflineReason.valueOf(source.readString()!!)
                }
                val softwareWifiVersion = source.readString()!!
                val softwareWifiVersionUpdatedDateTime = source.readSerializable() as Date?
                val iccid = source.readString()
                val imei = source.readString()
                val latestSensors = if (source.readInt() == 0) {
                    null
                } else {
                    SensorData.CREATOR.createFromParcel(source)
                }
                // Device's class loader is passed so the Parcelable class named in the parcel can
                // be resolved.
                val lostModeData = source.readParcelable<LostModeData>(Device::class.java.classLoader)
                val trackingModeData = if (source.readInt() == 0) {
                    null
                } else {
                    TrackingModeData.CREATOR.createFromParcel(source)
                }
                // Arguments are positional and must follow the constructor's parameter order.
                return Device(id, hardwareId, status, deleteReason, networkSsids, ratePlan,
                    onboardingStatus, product, model, onboardingCreatedDateTime, onboardingUpdateDateTime,
                    userId, msisdn, lineStatus, onboardingFailureReason, onboardingMethod,
                    lastCommunicationDateTime, offline, offlineReason, softwareWifiVersion,
                    softwareWifiVersionUpdatedDateTime, iccid, imei, latestSensors, lostModeData, trackingModeData
                )
            }

            // Lets the platform allocate typed arrays when reading lists of devices.
            override fun newArray(size: Int): Array<Device?> {
                return arrayOfNulls(size)
            }

        }
    }
}
