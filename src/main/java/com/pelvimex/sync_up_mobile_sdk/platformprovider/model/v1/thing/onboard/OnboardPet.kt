/*
 * Carries the data for onboarding a pet and moves it between Android components as a Parcel.
 * writeToParcel writes every field in one fixed order, and CREATOR.createFromParcel reads them
 * back in that same order. Enums are stored by their constant name, and each nullable nested
 * object is preceded by an int flag, 0 for null and 1 for present. Both methods must change
 * together whenever a field is added, removed or reordered.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SimpleDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Gender
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Pet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import java.math.BigDecimal
import java.util.Date

data class OnboardPet(override val name: String,
                      override val notes: String? = null,
                      @Transient
                      override val thingType: Thing.Type = Thing.Type.PET,
                      override val deviceLinkOperation: DeviceLinkOperation? = null,
                      val petType: Pet.Type,
                      val breed: String? = null,
                      val breedId: String? = null,
                      @JsonAdapter(SimpleDateAdapter::class)
                      val birthdate: Date? = null,
                      val gender: Gender,
                      val identifyingMarks: String? = null,
                      val weight: BigDecimal? = null,
                      val goals: EditablePetGoals? = null,
                      val activityNotification: PetActivityNotification? = null) : OnBoardThing(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here pairs with one read in createFromParcel at the same position; a mismatch
     * shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(notes)
        parcel.writeString(thingType.name)
        // writeString accepts null by itself, but nested objects need this presence flag so the
        // reader knows whether their fields follow.
        if (deviceLinkOperation == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            deviceLinkOperation.writeToParcel(parcel, flags)
        }
        parcel.writeString(petType.name)
        parcel.writeString(breed)
        parcel.writeString(breedId)
        // birthdate and weight go through Java serialization, which also records null, so they
        // need no flag.
        parcel.writeSerializable(birthdate)
        parcel.writeString(gender.name)
        parcel.writeString(identifyingMarks)
        parcel.writeSerializable(weight)
        if (goals == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            goals.writeToParcel(parcel, flags)
        }
        if (activityNotification == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            activityNotification.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OnboardPet> {
        override fun createFromParcel(parcel: Parcel): OnboardPet {
            // Kotlin evaluates constructor arguments left to right, which keeps these reads in
            // write order; valueOf throws IllegalArgumentException for an unknown enum name, and
            // !! throws if a required string reads as null.
            return OnboardPet(parcel.readString()!!, parcel.readString(), Thing.Type.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else DeviceLinkOperation.CREATOR.createFromParcel(parcel),
                    Pet.Type.valueOf(parcel.readString()!!), parcel.readString(), parcel.readString(), parcel.readSerializable() as Date?,
                    Gender.valueOf(parcel.readString()!!), parcel.readString(), parcel.readSerializable() as BigDecimal?,
                    if (parcel.readInt() == 0) null else EditablePetGoals.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PetActivityNotification.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<OnboardPet?> {
            return arrayOfNulls(size)
        }
    }
}
