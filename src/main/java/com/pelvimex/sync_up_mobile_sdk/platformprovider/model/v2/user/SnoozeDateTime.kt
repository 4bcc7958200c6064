/*
 * Wraps an optional snoozeUntil string and parcels it as a single string, which a Parcel can carry
 * as null, so no presence flag is written here, unlike the flags NotificationSnooze writes around
 * this type.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

data class SnoozeDateTime(
    val snoozeUntil: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(snoozeUntil)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnoozeDateTime> = object : Parcelable.Creator<SnoozeDateTime> {
            override fun createFromParcel(source: Parcel): SnoozeDateTime = SnoozeDateTime(
                source.readString()
            )
            override fun newArray(size: Int): Array<SnoozeDateTime?> = arrayOfNulls(size)
        }
    }
}
