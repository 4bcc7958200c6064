/*
 * Carries a locale and two Long values across Android component boundaries as a Parcelable.
 * writeToParcel writes the locale first and then the two longs, and CREATOR reads them back in
 * that same order, so both sides must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Locale

data class PetActivityNotification(
    val locale: Locale,
    val lastGoalHitDateTime: Long,
    val nextGoalHitDateTimeThreshold: Long
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The locale writes itself inline with the same flags, and Locale.CREATOR must read
            // exactly those bytes before the longs are read.
            locale.writeToParcel(out,flags)
            writeLong(lastGoalHitDateTime)
            writeLong(nextGoalHitDateTimeThreshold)
        }
    }

    companion object CREATOR : Parcelable.Creator<PetActivityNotification> {
        override fun createFromParcel(parcel: Parcel): PetActivityNotification {
            // Kotlin evaluates the arguments left to right, which keeps the reads in write order:
            // locale, lastGoalHitDateTime, then the threshold.
            return PetActivityNotification(
                Locale.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readLong()
            )
        }
        override fun newArray(size: Int): Array<PetActivityNotification?> {
            return arrayOfNulls(size)
        }
    }
}
