/*
 * Holds the data for onboarding a kid's thing and moves it between Android components as a Parcel.
 * Gson serializes the fields: birthdate goes through SimpleDateAdapter, and thingType is skipped
 * as @Transient. writeToParcel writes each field in a fixed order. Each nullable enum, number or
 * nested object gets a 0/1 presence int before its payload. CREATOR.createFromParcel must read in
 * the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SimpleDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AcceptedTerms
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import java.util.Date

/**
 * thingType defaults to WATCH and is left out of Gson output, yet it is still written to the
 * Parcel. coppa has no default, so every caller must pass it, even as null.
 */
data class OnboardKid(
    override val name: String,
    override val notes: String? = null,
    @Transient override val thingType: Thing.Type = Thing.Type.WATCH,
    override val deviceLinkOperation: DeviceLinkOperation? = null,
    @JsonAdapter(SimpleDateAdapter::class)
    val birthdate: Date? = null,
    val gender: String? = null,
    val relation: String? = null,
    val watchType: Kid.Type,
    val locationRateProfile: Kid.LocationRateProfile? = null,
    val locationRateProfileInSeconds: Long? = null,
    val locationRateType: Kid.LocationRateType? = null,
    val coppa: AcceptedTerms?
) : OnBoardThing(), Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(notes)
        // Enums are stored by constant name. On reading, valueOf throws if the name is no longer a
        // constant.
        out.writeString(thingType.name)

        // A 0 means null and nothing follows. A 1 means the nested object's own parcel data
        // follows.
        if (deviceLinkOperation == null) out.writeInt(0)
        else {
            out.writeInt(1)
            deviceLinkOperation.writeToParcel(out, flags)
        }

        // writeSerializable accepts null itself, so birthdate needs no presence int.
        out.writeSerializable(birthdate)
        out.writeString(gender)
        out.writeString(relation)
        out.writeString(watchType.name)

        if (locationRateProfile == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(locationRateProfile.name)
        }

        if (locationRateProfileInSeconds == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // For example, 30 seconds writes the int 1 and then the long 30, while null writes
            // only the int 0.
            out.writeLong(locationRateProfileInSeconds)
        }

        if (locationRateType == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(locationRateType.name)
        }

        if (coppa == null) out.writeInt(0)
        else {
            out.writeInt(1)
            coppa.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnboardKid> {
            override fun createFromParcel(parcel: Parcel): OnboardKid {
                // Constructor arguments are read positionally in exactly the order writeToParcel
                // wrote them, so any reordering there must be mirrored here. The !! calls rely on
                // name and watchType always being written non-null.
                return OnboardKid(
                    parcel.readString()!!,
                    parcel.readString(),
                    Thing.Type.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else DeviceLinkOperation.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    parcel.readString(),
                    Kid.Type.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else Kid.LocationRateProfile.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else Kid.LocationRateType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else AcceptedTerms.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<OnboardKid?> {
                return arrayOfNulls(size)
            }
        }
    }
}
