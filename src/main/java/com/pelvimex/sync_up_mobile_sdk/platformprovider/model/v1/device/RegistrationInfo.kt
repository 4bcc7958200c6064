/*
 * Carries a device's registration status through an Android Parcel. writeToParcel writes a
 * presence flag and then the enum constant name, and CREATOR rebuilds the object by reading the
 * same values in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

/**
 * Model used to get the registration status of a device.
 */
data class RegistrationInfo(
    var status: RegistrationInfo.Status?
) : Parcelable {
    enum class Status {
        AVAILABLE_TO_REGISTER,
        NOT_AVAILABLE_TO_REGISTER,
        NOT_AVAILABLE_TO_REGISTER_ASSOCIATED_TO_ANOTHER_USER,
        NOT_AVAILABLE_TO_REGISTER_ASSOCIATED_TO_CURRENT_USER
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // A set status writes 1 and then its name, while null writes only 0. createFromParcel
        // reads a name only after a nonzero flag.
        parcel.writeInt(this.status?.let {1} ?: 0)
        this.status?.also {
            parcel.writeString(it.name)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RegistrationInfo> {
        override fun createFromParcel(
            parcel: Parcel
        ): RegistrationInfo {
            val status =
                if (parcel.readInt() != 0)
                    // valueOf needs the exact constant name, so renaming a Status constant makes
                    // older parcels throw on read.
                    RegistrationInfo.Status.valueOf(parcel.readString()!!)
                else
                    null
            return RegistrationInfo(
                status
            )
        }

        override fun newArray(
            size: Int
        ): Array<RegistrationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
