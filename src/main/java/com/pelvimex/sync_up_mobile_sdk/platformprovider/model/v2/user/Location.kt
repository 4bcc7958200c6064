/*
 * Holds a longitude and latitude pair as floats and flattens it into an Android Parcel, writing
 * longitude then latitude so that CREATOR can rebuild it by reading two floats in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

data class Location(
    val longitude: Float,
    val latitude: Float
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeFloat(longitude)
        dest?.writeFloat(latitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            // Arguments are filled by position, so the first float read becomes longitude and the
            // second latitude.
            override fun createFromParcel(source: Parcel): Location = Location(
                source.readFloat(),
                source.readFloat()
            )
            override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
        }
    }
}
