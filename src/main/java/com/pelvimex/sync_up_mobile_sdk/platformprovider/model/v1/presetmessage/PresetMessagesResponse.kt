/*
 * Carries a list of preset messages, together with its id and thingId, across a Parcel.
 * writeToParcel writes the two strings, then the list size, then each PresetMessage through that
 * class's own writeToParcel. createFromParcel reads the same sequence back and hands each element
 * to PresetMessage's CREATOR.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage

import android.os.Parcel
import android.os.Parcelable

/**
 * PresetMessagesResponse model object.
 */
data class PresetMessagesResponse(
    val id: String,
    val thingId: String,
    val presetMessages: List<PresetMessage>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PresetMessagesResponse> {
        override fun createFromParcel(parcel: Parcel): PresetMessagesResponse {
            val id = parcel.readString()
            val thingId = parcel.readString()
            // The size written by writeToParcel sets how many PresetMessage records follow; for an
            // empty list it is 0 and the loop reads none.
            val size = parcel.readInt()
            val presetMessages = ArrayList<PresetMessage>(size)
            for (i in 0 until size) {
                presetMessages.add(PresetMessage.createFromParcel(parcel))
            }

            return PresetMessagesResponse(id!!, thingId!!, presetMessages)
        }

        override fun newArray(size: Int): Array<PresetMessagesResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(thingId)
        out.writeInt(presetMessages.size)
        for (presetMessage in presetMessages) {
            presetMessage.writeToParcel(out, flags)
        }
    }
}
