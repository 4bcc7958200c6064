/*
 * Bundles an optional AlternateUser, a thing id and an optional TrackerCoppa for passing through
 * Android Parcels. writeToParcel puts a presence flag before each child and then lets that child
 * write its own fields inline. The Parcel constructor reverses this, so the children's read and
 * write orders must stay in step with this class.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.TrackerCoppa

data class PersonTrackerSharing(
    val alternateUser: AlternateUser?,
    val thingId: String?,
    val trackerCoppa: TrackerCoppa?,
) : Parcelable {
    /**
     * A 0 flag means null. On 1, the child's CREATOR reads its fields from the current parcel
     * position, so thingId is read only after all of alternateUser's fields are consumed.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else AlternateUser.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else TrackerCoppa.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (alternateUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            alternateUser.writeToParcel(parcel, flags)
        }
        parcel.writeString(thingId)
        if (trackerCoppa == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trackerCoppa.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonTrackerSharing> {
        override fun createFromParcel(parcel: Parcel): PersonTrackerSharing {
            return PersonTrackerSharing(parcel)
        }

        override fun newArray(size: Int): Array<PersonTrackerSharing?> {
            return arrayOfNulls(size)
        }
    }
}
