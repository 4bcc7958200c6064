package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLineStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.LostModeData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.SsidPatchData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.TagSensorData

/**
 * Data model for tag device associations.
 */
data class TagDeviceAssociation(
    /**
     * Identifier for device association
     */
    @field:Expose val id : String,

    /**
     * Hardware identifier
     */
    @field:Expose val hardwareId : String,

    /**
     * Status of the device
     */
    @field:Expose val status : String,

    /**
     * Deletion reason
     */
    @field:Expose val deleteReason: String,

    /**
     * List of WiFi SSIDs associated with the device
     */
    @field:Expose val networkSsids: List<SsidPatchData>?,

    /**
     * The rate plan to provision for the associated device
     */
    @field:Expose val ratePlan: String?,

    /**
     * Onboarding status of the device
     * @see com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
     */
    @field:Expose val onboardingStatus: DeviceOnboardingStatus?,

    /**
     * Product associated with the device
     */
    @field:Expose val product: String?,

    /**
     * Device specific hardware model identifier
     */
    @field:Expose val model: String?,

    /**
     * Timestamp indicating when onboarding for this device was initiated
     */
    @field:Expose val onboardingCreatedDateTime: String?,

    /**
     * Timestamp indicating when onboarding for this device was last updated
     */
    @field:Expose val onboardingUpdateDateTime: String?,

    /**
     * The app user id
     */
    @field:Expose val userId: String?,

    /**
     * The associated device phone number
     */
    @field:Expose val msisdn: String?,

    /**
     * Line status of the associated device
     * @see com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLineStatus
     */
    @field:Expose val lineStatus: DeviceLineStatus?,

    /**
     * Reason that onboarding failed
     */
    @field:Expose val onboardingFailureReason: String?,

    /**
     * Method used for onboarding
     */
    @field:Expose val onboardingMethod: String?,

    /**
     * Timestamp indicating last communication date on the associated device
     */
    @field:Expose val lastCommunicationDateTime: String?,

    /**
     * Indicates if the device has last checked in as offline
     */
    @field:Expose val offline: Boolean?,

    /**
     * Associated device firmware version
     */
    @field:Expose val softwareWifiVersion: String?,

    /**
     * Last time the firmware version was updated
     */
    @field:Expose val softwareWifiVersionUpdatedDateTime: String?,

    /**
     * The most recently reported sensor values
     */
    @field:Expose var latestSensors: TagSensorData?,

    /**
     * The currently provisioned lost mode data
     */
    @field:Expose var lostModeData: LostModeData?

) : Parcelable {

    /**
     * Every field is written in the same order that createFromParcel reads it back, so adding,
     * removing or reordering a field must be done in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(hardwareId)
        parcel.writeString(status)
        parcel.writeString(deleteReason)
        // A nullable field that is not a String gets an int marker first: 0 means null and nothing
        // else follows, and 1 means the value follows.
        if(networkSsids == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            // The count comes before the items because each SsidPatchData is written inline,
            // without a class name. For two SSIDs the parcel holds 1, then 2, then the two items.
            parcel.writeInt(networkSsids.size)
            for(ssid in networkSsids){
                ssid.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(ratePlan)
        if(onboardingStatus == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            // The enum is stored by constant name and read back with valueOf, which needs the
            // exact same name.
            parcel.writeString(onboardingStatus.name)
        }
        parcel.writeString(product)
        parcel.writeString(model)
        parcel.writeString(onboardingCreatedDateTime)
        parcel.writeString(onboardingUpdateDateTime)
        parcel.writeString(userId)
        parcel.writeString(msisdn)
        if(lineStatus == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            lineStatus.writeToParcel(parcel, flags)
        }

        parcel.writeString(onboardingFailureReason)
        parcel.writeString(onboardingMethod)
        parcel.writeString(lastCommunicationDateTime)
        if(offline == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            // A Boolean takes two ints. For example, false is written as 1, 0, true as 1, 1, and
            // null as a single 0.
            parcel.writeInt((if (offline) 1 else 0))
        }
        parcel.writeString(softwareWifiVersion)
        parcel.writeString(softwareWifiVersionUpdatedDateTime)
        // A local copy is needed because the property is a var, so Kotlin cannot smart-cast it to
        // non-null after the check.
        val latestSensors = this.latestSensors
        if(latestSensors == null)
            parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            latestSensors.writeToParcel(parcel, flags)
        }
        // writeParcelable records the class name and handles null by itself, so this field has no
        // marker int. It must stay the last field written.
        parcel.writeParcelable(lostModeData, flags)
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagDeviceAssociation> {
            // The first four Strings are non-null in the constructor, so a null read at those
            // positions throws.
            override fun createFromParcel(parcel: Parcel): TagDeviceAssociation {
                return TagDeviceAssociation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else {
                        // The list is sized from the count that writeToParcel writes before the
                        // items.
                        val size = parcel.readInt()
                        val ssidPatchDataList = ArrayList<SsidPatchData>(size)
                        for (i in 0 until size) {
                            ssidPatchDataList.add(SsidPatchData.CREATOR.createFromParcel(parcel))
                        }
                        ssidPatchDataList
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else DeviceOnboardingStatus.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else DeviceLineStatus.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else TagSensorData.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<LostModeData>(TagDeviceAssociation::class.java.classLoader))
            }

            // The array is filled with nulls and populated by the caller.
            override fun newArray(size: Int): Array<TagDeviceAssociation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
