/*
 * Carries a device's answer to a grant: an optional acknowledgement flag, hardware and user ids,
 * and an optional Message, all Parcelable. writeToParcel and createFromParcel must keep the same
 * field order, and each nullable non-string field is preceded by an int presence flag.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

/**
 * Grant response
 */
data class GrantResponse (
    val deviceAcknowledged: Boolean?,
    val hardwareId: String?,
    val userId: String?,
    val message: Message?
) : Parcelable {
    /**
     * Message
     */
    enum class Message {
        DEVICE_RECEIVED_NO_PROMPT_RESPONSE,
        DEVICE_USER_PRESSED_DENY
    }
    companion object CREATOR : Parcelable.Creator<GrantResponse> {
        override fun createFromParcel(parcel: Parcel) = GrantResponse(
            deviceAcknowledged = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            hardwareId = parcel.readString(),
            userId = parcel.readString(),
            message = if (parcel.readInt() != 0) Message.valueOf(parcel.readString()!!) else null
        )

        override fun newArray(size: Int): Array<GrantResponse?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // For example, false is written as 1 then 0, and null as a lone 0; the reader reads a
        // second int only after a nonzero flag.
        if (deviceAcknowledged == null)
            writeInt(0)
        else {
            writeInt(1)
            writeInt(if (deviceAcknowledged) 1 else 0)
        }
        writeString(hardwareId)
        writeString(userId)
        if (message == null)
            writeInt(0)
        else {
            writeInt(1)
            // The enum is sent by constant name, so renaming a constant makes valueOf throw when
            // the parcel is read.
            writeString(message.name)
        }
    }
}
