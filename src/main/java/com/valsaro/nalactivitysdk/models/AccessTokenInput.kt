/*
 * Carries a token and an optional NalView across a Parcel so they can pass between Android
 * components. writeToParcel and the Parcel constructor must use the same field order, token then
 * nalView. CREATOR lets the platform rebuild instances.
 */
package com.valsaro.nalactivitysdk.models

import android.os.Parcel
import android.os.Parcelable

import com.valsaro.environmentsdk.Environment

class AccessTokenInput() : Parcelable {
    var token: String? = ""

    var environment = Environment.PROD
    var nalView: com.valsaro.nalactivitysdk.models.NalView? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeParcelable(nalView, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. A token or nalView that was
     * written as null comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        token = parcel.readString()
        nalView = parcel.readParcelable(com.valsaro.nalactivitysdk.models.NalView::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<AccessTokenInput> {
        override fun createFromParcel(parcel: Parcel): AccessTokenInput {
            return com.valsaro.nalactivitysdk.models.AccessTokenInput(parcel)
        }

        override fun newArray(size: Int): Array<AccessTokenInput?> {
            return arrayOfNulls(size)
        }
    }
}
