package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import kotlin.jvm.Transient

//region Doc Comment
/**
 * A representation for onBoarding a phone.
 *
 * @param name The custom name of the Thing
 * @param notes The custom notes associated with the Thing
 * @param thingType The type of Thing:
 *                  [PHONE][Thing.Type.PHONE]
 * @param deviceLinkOperation The optional operation to perform during linking.
 * @param lineId The lineId of the phone that is being onboarded
 * @param displayName The display name associated with the phone thing
 * @param realtimeNotifications Whether to generate real-time notifications for the phone
 */
//endregion Doc Comment
data class OnBoardPhone(
        override val name: String,
        override val notes: String? = null,
        @Transient
        override val thingType: Thing.Type = Thing.Type.PHONE,
        override val deviceLinkOperation: DeviceLinkOperation? = null,
        val lineId: String? = null,
        val displayName: String? = null,
        val realtimeNotifications: Boolean? = null
) : OnBoardThing(), Parcelable {
    /**
     * Write order must mirror the argument order in createFromParcel. Nullable strings need no
     * flag because writeString and readString carry null themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(notes)
        // The enum is stored by constant name and restored with valueOf, so an unknown name throws
        // IllegalArgumentException on read.
        parcel.writeString(thingType.name)
        // A 0/1 presence flag precedes the nullable parcelable. createFromParcel calls
        // DeviceLinkOperation.CREATOR only when the flag is non-zero.
        if (deviceLinkOperation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deviceLinkOperation.writeToParcel(parcel, flags)
        }
        parcel.writeString(lineId)
        parcel.writeString(displayName)
        // Three states: flag 0 means null. Otherwise a second int follows, 1 for true and 0 for
        // false, so false is written as 1, 0.
        if (realtimeNotifications == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (realtimeNotifications!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnBoardPhone> {
        override fun createFromParcel(parcel: Parcel): OnBoardPhone {
            return OnBoardPhone(
                    parcel.readString()!!,
                    parcel.readString(),
                    Thing.Type.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else DeviceLinkOperation.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<OnBoardPhone?> {
            return arrayOfNulls(size)
        }
    }
}
