/*
 * Parcels an optional NalView so an auth-code request can be handed between Android components.
 * Only nalView is written and read, and CREATOR rebuilds instances from the Parcel.
 */
package com.valsaro.nalactivitysdk.models

import android.os.Parcel
import android.os.Parcelable

import com.valsaro.environmentsdk.Environment

class AuthCodeInput() : Parcelable {
    /**
     * Defaults to Environment.PPD, while AccessTokenInput defaults to PROD.
     */
    var environment = Environment.PPD
    var nalView: NalView? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(nalView, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // A nalView that was written as null is read back as null.
        nalView = parcel.readParcelable(com.valsaro.nalactivitysdk.models.NalView::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<AuthCodeInput> {
        override fun createFromParcel(parcel: Parcel): AuthCodeInput {
            return com.valsaro.nalactivitysdk.models.AuthCodeInput(parcel)
        }

        override fun newArray(size: Int): Array<AuthCodeInput?> {
            return arrayOfNulls(size)
        }
    }
}
