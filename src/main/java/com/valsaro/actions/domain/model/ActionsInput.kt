package com.valsaro.actions.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the actions screens are launched with: the requested actions, the caller's OAuth parameters
 * and the user they are for. Travels as the "ACTIONS_INPUT" argument of the actions nav graph.
 */
data class ActionsInput(
    val actions: ActionsData,
    val oauthParams: HashMap<String, String>,
    val userId: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(actions)
        parcel.writeSerializable(oauthParams)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActionsInput> {
        override fun createFromParcel(parcel: Parcel): ActionsInput = ActionsInput(
            parcel.readSerializable() as ActionsData,
            parcel.readSerializable() as HashMap<String, String>,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ActionsInput?> = arrayOfNulls(size)
    }
}
