/*
 * Models one geolocation record (coordinates, state, postal code and a creation timestamp) that is
 * Gson-annotated for ISO-8601 dates and Parcelable, so it can travel inside ApplicationProfile's
 * geolocation list. writeToParcel writes the four fields in order, and CREATOR reads them back in
 * that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class Geolocation(
    val coordinates: Location,
    val state: String,
    val postalCode: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    val createdDateTime: Date
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        coordinates.writeToParcel(parcel, flags)
        parcel.writeString(state)
        parcel.writeString(postalCode)
        parcel.writeSerializable(createdDateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Geolocation> {
        /**
         * All fields are non-null: the strings are forced with !! and the date is cast to a
         * non-null Date, so a parcel missing any of them fails here.
         */
        override fun createFromParcel(parcel: Parcel): Geolocation {
            return Geolocation(
                Location.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<Geolocation?> {
            return arrayOfNulls(size)
        }
    }

}
