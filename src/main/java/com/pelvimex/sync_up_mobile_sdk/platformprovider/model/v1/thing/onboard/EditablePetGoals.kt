package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable

//region Doc Comment
/**
 * Represents the editable goals for a pet.
 *
 * @property dailyActivityGoal The daily activity goal of the pet.
 */
//endregion Doc Comment
data class EditablePetGoals(val dailyActivityGoal: Long) : Parcelable {
    /**
     * The parcel holds only this long. A new field must be written here and read in
     * createFromParcel at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dailyActivityGoal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditablePetGoals> {
        override fun createFromParcel(parcel: Parcel): EditablePetGoals {
            return EditablePetGoals(
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<EditablePetGoals?> {
            return arrayOfNulls(size)
        }
    }
}
