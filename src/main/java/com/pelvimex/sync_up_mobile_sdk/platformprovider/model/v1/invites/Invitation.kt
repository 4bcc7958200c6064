/*
 * Carries one invitation record that Gson builds from JSON and that Android components pass around
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle fields in the same
 * order: required strings first, then each nullable object, enum or list behind an int presence
 * flag, then the date and the message. Nested AccessOwnerName, StatusHistory, TrackerCoppa,
 * AccessPermissions and RedemptionPattern values write and read themselves inside this same
 * stream. Any change to field order or flags must therefore be made on both sides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import java.util.Date

data class Invitation(
    val id: String,
    val role: Role,
    val status: Status,
    val accessOwnerUserId: String?,
    val accessOwnerName: AccessOwnerName?,
    val statusHistory: List<StatusHistory>?,
    val deviceType: Thing.Type?,
    val trackerCoppa: TrackerCoppa?,
    val product: Product?,
    val accessPermissions: AccessPermissions?,
    val redemptionPatterns: List<RedemptionPattern>?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val expirationDateTime: Date?,
    val accessInviteMessage: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Invitation> {
            override fun createFromParcel(parcel: Parcel): Invitation {
                // Reads must mirror writeToParcel exactly. id, role and status are asserted
                // non-null, and Role.valueOf or Status.valueOf throws if the stored name no longer
                // matches an enum constant.
                return Invitation(
                    parcel.readString()!!,
                    Role.valueOf(parcel.readString()!!),
                    Status.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if ((parcel.readInt() == 0)) null else AccessOwnerName.CREATOR.createFromParcel(
                        parcel
                    ),
                    if ((parcel.readInt() == 0)) null else parcel.readInt().let { sHS ->
                        ArrayList<StatusHistory>(sHS).also {
                            // Builds the list from the count written after the presence flag, and
                            // each element consumes its own bytes from the shared parcel position.
                            for (index in 0 until sHS) {
                                it.add(StatusHistory.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    if ((parcel.readInt() == 0)) null else Thing.Type.valueOf(parcel.readString()!!),
                    if ((parcel.readInt() == 0)) null else TrackerCoppa.CREATOR.createFromParcel(
                        parcel
                    ),
                    if ((parcel.readInt() == 0)) null else Product.valueOf(parcel.readString()!!),
                    if ((parcel.readInt() == 0)) null else AccessPermissions.CREATOR.createFromParcel(
                        parcel
                    ),
                    if ((parcel.readInt() == 0)) null else parcel.readInt().let { rP ->
                        ArrayList<RedemptionPattern>(rP).also {
                            for (index in 0 until rP) {
                                it.add(RedemptionPattern.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readSerializable() as Date?,
                    parcel.readString()
                )
            }

            // Parcelable.Creator requires this for typed array creation, and every slot starts as
            // null.
            override fun newArray(size: Int): Array<Invitation?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Enums are stored by name, so renaming a constant stops parcels written under the old
        // name from being read.
        parcel.writeString(role.name)
        parcel.writeString(status.name)
        parcel.writeString(accessOwnerUserId)
        // Presence flag: 1 means the object follows, and 0 means null with nothing else written
        // for this field.
        if (accessOwnerName != null) {
            parcel.writeInt(1)
            accessOwnerName.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // Lists write a flag, a size, then the elements. A two-item list gives 1, 2, item, item;
        // an empty list gives 1, 0; null gives just 0, so empty and null stay distinct after
        // reading.
        if (statusHistory != null) {
            parcel.writeInt(1)
            parcel.writeInt(statusHistory.size)
            statusHistory.forEach {
                it.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (deviceType != null) {
            parcel.writeInt(1)
            parcel.writeString(deviceType.name)
        } else {
            parcel.writeInt(0)
        }
        if (trackerCoppa != null) {
            parcel.writeInt(1)
            trackerCoppa.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (product != null) {
            parcel.writeInt(1)
            parcel.writeString(product.name)
        } else {
            parcel.writeInt(0)
        }
        if (accessPermissions != null) {
            parcel.writeInt(1)
            accessPermissions.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (redemptionPatterns != null) {
            parcel.writeInt(1)
            parcel.writeInt(redemptionPatterns.size)
            redemptionPatterns.forEach {
                it.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(expirationDateTime)
        parcel.writeString(accessInviteMessage)
    }
}
