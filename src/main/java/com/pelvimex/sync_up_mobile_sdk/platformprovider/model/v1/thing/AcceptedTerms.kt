package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

/**
 * Class represents the accept Terms and Conditions model.
 *
 * @property version terms and service version number.
 * @property modifiedDateTime modification date and time.
 */
data class AcceptedTerms(
        val version: Int,
        @JsonAdapter(ISO8601DateAdapter::class)
        val modifiedDateTime: Date) : Parcelable {

    /**
     * Writes this model into the given parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Must stay in step with createFromParcel: version first, then the date; swapping either
        // side corrupts the read.
        out.writeInt(version)
        out.writeSerializable(modifiedDateTime)
    }

    /**
     * Zero because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Support class with boiler plate code for android parcelable interface.
     */
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AcceptedTerms> {
            override fun createFromParcel(parcel: Parcel) = AcceptedTerms(
                    version = parcel.readInt(),
                    modifiedDateTime = parcel.readSerializable()!! as Date)

            override fun newArray(size: Int) = arrayOfNulls<AcceptedTerms>(size)
        }
    }
}
