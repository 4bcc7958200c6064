/*
 * Carries the data for onboarding a tracker and round-trips it through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order. Optional enums and the optional Long are preceded by a 0/1 presence flag.
 * Enums are stored by their constant name, so renaming a constant breaks parcels that are already
 * written.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Tracker

data class OnboardTracker(override val name: String, override val notes: String? = null,
                          @Transient
                          override val thingType: Thing.Type = Thing.Type.TRACKER,
                          override val deviceLinkOperation: DeviceLinkOperation? = null,
                          val trackerType: Tracker.Type, val localAvatarImageName: String? = null,
                          val thingTypeDisplayName: String? = null,
                          val locationRateProfile: Tracker.LocationRateProfile? = null,
                          val locationRateValueInSeconds: Long? = null,
                          val locationRateType: Tracker.LocationRateType? = null) : OnBoardThing(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(notes)
        parcel.writeString(thingType.name)
        if (deviceLinkOperation == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            deviceLinkOperation.writeToParcel(parcel, flags)
        }
        parcel.writeString(trackerType.name)
        parcel.writeString(localAvatarImageName)
        parcel.writeString(thingTypeDisplayName)
        // Nullable enums cannot go through writeString as a name when absent, so a flag comes
        // first and the name follows only when the flag is 1.
        if (locationRateProfile == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(locationRateProfile.name)
        }
        // The flag keeps a null rate apart from zero: 0 seconds writes 1 then 0L, while null
        // writes only 0.
        if (locationRateValueInSeconds == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(locationRateValueInSeconds)
        }
        if (locationRateType == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(locationRateType.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<OnboardTracker> {
        override fun createFromParcel(parcel: Parcel): OnboardTracker {
            // Arguments evaluate left to right, so each flag is read just before the value it
            // guards; valueOf throws on an unrecognised name.
            return OnboardTracker(parcel.readString()!!, parcel.readString(), Thing.Type.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else DeviceLinkOperation.CREATOR.createFromParcel(parcel),
                    Tracker.Type.valueOf(parcel.readString()!!),
                    parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else Tracker.LocationRateProfile.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else Tracker.LocationRateType.valueOf(parcel.readString()!!))
        }

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<OnboardTracker?> {
            return arrayOfNulls(size)
        }
    }
}
