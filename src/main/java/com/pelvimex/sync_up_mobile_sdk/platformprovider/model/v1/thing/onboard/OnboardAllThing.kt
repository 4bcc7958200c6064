/*
 * Flattens an onboarding record for a tracked thing into an Android Parcel and rebuilds it from
 * one. writeToParcel and createFromParcel must walk the fields in the same order. Strings go
 * through writeString, which carries null itself. The nested DeviceLinkOperation, the enums and
 * the Long are each preceded by an int flag, 0 for null and 1 for present. A mismatch in order or
 * flags shifts every later read.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AllThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

/**
 * Only name is required; every other field defaults to null, so callers can fill in just the
 * values that are known.
 */
data class OnboardAllThing(
    val name: String,
    val notes: String? = null,
    val deviceLinkOperation: DeviceLinkOperation? = null,
    val trackerType: AllThing.TrackerType? = null,
    val thingType: AllThing.Type? = null,
    val localAvatarImageName: String? = null,
    val thingTypeDisplayName: String? = null,
    val locationRateProfile: AllThing.LocationRateProfile? = null,
    val locationRateValueInSeconds: Long? = null,
    val locationRateType: AllThing.LocationRateType? = null,
    val timeZone: String? = null,
    val operatingSystem: String? = null,
    val osVersion: String? = null,
    val deviceType: Thing.Type? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(notes)
        // The flag tells the reader whether a nested DeviceLinkOperation payload follows; with 0
        // nothing else is written for this field.
        if(deviceLinkOperation ==  null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            deviceLinkOperation.writeToParcel(out, flags)
        }
        if(trackerType == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            // Enums travel as their constant name, so the reader's valueOf throws
            // IllegalArgumentException if that name is absent from the enum on the receiving side.
            out.writeString(trackerType.name)
        }
        if(thingType == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            out.writeString(thingType.name)
        }
        out.writeString(localAvatarImageName)
        out.writeString(thingTypeDisplayName)
        if(locationRateProfile == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            out.writeString(locationRateProfile.name)
        }
        // A primitive long has no null form, so a null rate writes only the int 0, while a value
        // such as 60 writes 1 and then 60.
        if(locationRateValueInSeconds == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            out.writeLong(locationRateValueInSeconds)
        }
        if(locationRateType == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            out.writeString(locationRateType.name)
        }
        out.writeString(timeZone)
        out.writeString(operatingSystem)
        out.writeString(osVersion)
        if(deviceType == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            out.writeString(deviceType.name)
        }
    }

    /**
     * Android looks up the static field named CREATOR to rebuild instances; naming the companion
     * object that way supplies it.
     */
    companion object CREATOR : Parcelable.Creator<OnboardAllThing> {
        override fun createFromParcel(parcel: Parcel): OnboardAllThing {
            return OnboardAllThing(
                parcel.readString()!!,
                parcel.readString(),
                if(parcel.readInt() == 0) null else DeviceLinkOperation.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else AllThing.TrackerType.valueOf(parcel.readString()!!),
                if(parcel.readInt() == 0) null else AllThing.Type.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else AllThing.LocationRateProfile.valueOf(parcel.readString()!!),
                if(parcel.readInt() == 0) null else parcel.readLong(),
                if(parcel.readInt() == 0) null else AllThing.LocationRateType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else Thing.Type.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Returns an array of the requested size holding only nulls, for the framework to fill.
         */
        override fun newArray(size: Int): Array<OnboardAllThing?> {
            return arrayOfNulls(size)
        }
    }
}
