package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

/**
 * Class represents the accept location consent model.
 *
 * @property source source of the location consent.
 * @property version location consent version number.
 * @property modifiedDateTime modification date and time.
 * @property platform platform name which user used to accept the location consent.
 * @property applicationVersion application version which user used to accept the location consent.
 */
data class AcceptedLocationConsent constructor(
    val source: String,
    val version: Int,
    @JsonAdapter(ISO8601DateAdapter::class)
    val modifiedDateTime: Date,
    val platform: String,
    val applicationVersion: String
) : Parcelable {

    /**
     * Writes this model into the given parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Field order here must match the read order in createFromParcel exactly; parcels carry no
        // field names, so reordering either side misreads every later value.
        out.writeString(source)
        out.writeInt(version)
        // The Date goes through Java serialization and is read back by readSerializable, then cast
        // to Date.
        out.writeSerializable(modifiedDateTime)
        out.writeString(platform)
        out.writeString(applicationVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Support class with boiler plate code for android parcelable interface.
     */
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AcceptedLocationConsent> {
            override fun createFromParcel(parcel: Parcel) = AcceptedLocationConsent(
                source = parcel.readString()!!,
                version = parcel.readInt(),
                modifiedDateTime = parcel.readSerializable()!! as Date,
                platform = parcel.readString()!!,
                applicationVersion = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AcceptedLocationConsent>(size)
        }
    }
}
