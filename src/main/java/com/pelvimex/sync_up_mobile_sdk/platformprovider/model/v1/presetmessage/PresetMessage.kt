/*
 * Carries a preset message's id and text across an Android Parcel, written as two strings in
 * id-then-text order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage

import android.os.Parcel
import android.os.Parcelable

/**
 * PresetMessage model object.
 */
data class PresetMessage(
    val id: String,
    val text: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PresetMessage> {
        override fun createFromParcel(parcel: Parcel): PresetMessage {
            // Reads id then text, matching writeToParcel; a null string in either slot makes the
            // !! throw.
            return PresetMessage(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PresetMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return  0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(text)
    }
}
