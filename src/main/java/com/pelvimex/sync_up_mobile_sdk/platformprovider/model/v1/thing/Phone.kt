/*
 * Models a phone record that Gson can build from JSON and that can be passed between Android
 * components as a Parcelable. Both date fields are parsed through the ISO 8601 adapter.
 * writeToParcel and createFromParcel must handle the fields in exactly the same order. Nullable
 * values are written as a 0/1 presence flag followed by the value. Nested device objects use their
 * own parcel code.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import java.util.Date

/**
 * The four phone-only fields are nullable, so JSON that lacks those keys still yields a Phone.
 * They are parcelled after the shared fields.
 */
data class Phone(
    override val id: String,
    override val avatarUrl: String?,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val createdDateTime: Date,
    override val deviceHistory: List<DeviceAssociation>?,
    override val currentDevice: Device?,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val modifiedDateTime: Date,
    override val name: String,
    override val notes: String,
    override val status: Thing.Status,
    override val safezone: Boolean,
    @SerializedName("realtimeNotifications")
    val realtimeNotifications: Boolean?,
    @SerializedName("lineId")
    val lineId: String?,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("isAvatarOffensive")
    val isAvatarOffensive: Boolean?
) : Thing(), Parcelable {
    // Not serialized (no backing field); a phone is always of type PHONE, also when Gson builds it.
    override val thingType: Thing.Type get() = Thing.Type.PHONE

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(avatarUrl)
            writeSerializable(createdDateTime)

            // The presence flag tells null apart from an empty list. For example, two associations
            // write 1, then 2, then each entry in turn, while null writes only 0.
            deviceHistory.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach { it.writeToParcel(out, flags) }
                }
            }

            currentDevice.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(out, flags)
                }
            }

            writeSerializable(modifiedDateTime)
            writeString(name)
            writeString(notes)
            // Status travels as its enum name. On reading, valueOf throws if the name matches no
            // Thing.Status constant.
            writeString(status.name)
            writeInt(if (safezone) 1 else 0)
            // A nullable Boolean takes up to two ints: null writes 0, true writes 1 then 1, and
            // false writes 1 then 0.
            realtimeNotifications.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
            writeString(lineId)
            writeString(displayName)
            isAvatarOffensive.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
        }
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Phone> {
        /**
         * The arguments are evaluated in order, so each read consumes exactly what writeToParcel
         * wrote at that point. Moving a field on only one side shifts every later read. The !! on
         * id, name and notes throws if null was read.
         */
        override fun createFromParcel(parcel: Parcel): Phone {
            return Phone(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as Date,
                if (parcel.readInt() == 0) null
                else mutableListOf<DeviceAssociation>().apply {
                    // The count written before the entries sets how many associations are read
                    // back.
                    repeat(parcel.readInt()) { add(DeviceAssociation.CREATOR.createFromParcel(parcel)) }
                },
                if (parcel.readInt() == 0) null
                else Device.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString()!!,
                Thing.Status.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            )
        }

        /**
         * Returns an array of nulls for the framework to fill when it reads Phone arrays.
         */
        override fun newArray(size: Int): Array<Phone?> {
            return arrayOfNulls(size)
        }
    }
}
