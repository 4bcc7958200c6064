/*
 * Carries language, country, unit preference and time zone through Android Parcels by writing four
 * strings in field order and reading them back in the same order through CREATOR.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

import android.os.Parcel
import android.os.Parcelable

data class Locale(
        val language: String,
        val country: String,
        val unitPreference: UnitPreference = UnitPreference.US,
        var timeZone: String) : Parcelable {
    /**
     * Each read uses !!, so a parcel missing one of these strings throws. unitPreference travels
     * by enum name and is restored with valueOf.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, UnitPreference.valueOf(parcel.readString()!!), parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(country)
        parcel.writeString(unitPreference.name)
        parcel.writeString(timeZone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Locale> {
        override fun createFromParcel(parcel: Parcel): Locale {
            return Locale(parcel)
        }

        override fun newArray(size: Int): Array<Locale?> {
            return arrayOfNulls(size)
        }
    }
}
