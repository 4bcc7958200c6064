/*
 * Mutable holder for a device contact's details, where every property is nullable and starts as
 * null. It is Parcelable through the nested PhoneContactCreator, which the companion exposes as
 * the CREATOR field.
 */
package com.valsaro.core.model

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class PhoneContact() : Parcelable{

    var id: String? = null
    var displayName: String? = null
    var phoneNumber: String? = null
    var label: String? = null
    var contactUri: Uri? = null
    var photoUrl: String? = null
    var photo: Bitmap? = null
    var normalizedNumber: String? = null
    var lookupKey: String? = null
    var sourceAccount: String? = null
    var countryCode: String? = null
    var initials: String? = null
    var imei: String? = null
    var iccid: String? = null
    var msisdn: String? = null
    var address: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel form is this single int. PhoneContactCreator reads it back, so the two sides must
     * change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class PhoneContactCreator : Parcelable.Creator<PhoneContact> {
        override fun createFromParcel(parcel: Parcel): PhoneContact {
            parcel.readInt()
            return PhoneContact()
        }

        override fun newArray(size: Int): Array<PhoneContact?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneContact> = PhoneContactCreator()
    }
}
