/*
 * Holds one access invitation and lets it travel between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so both must change together. Enums are carried by
 * name, the nullable lists and product get a 0/1 presence marker first, and the date goes as a
 * Serializable. The helper methods build display text and the unclaimed check from the stored
 * fields.
 */
package com.valsaro.core.model

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.AccessOwnerName
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.AccessPermissions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.RedemptionPattern
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Status
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.StatusHistory
import com.valsaro.core.util.TextFormatter
import java.util.Date

data class ContactInvitation(val id: String,
                             val role: Role,
                             val status: Status,
                             val accessOwnerUserId: String?,
                             val accessOwnerName: AccessOwnerName?,
                             val statusHistory: List<StatusHistory>?,
                             val product: Product?,
                             val accessPermissions: AccessPermissions?,
                             val redemptionPatterns: List<RedemptionPattern>?,
                             val expirationDateTime: Date?,
                             val accessInviteMessage: String?)
    : Parcelable {

    /**
     * Creator that Android calls to rebuild an invitation from a parcel and to size arrays of
     * them; it hands the parcel to the Parcel constructor.
     */
    class ContactInvitationCreator : Parcelable.Creator<ContactInvitation> {
        override fun createFromParcel(source: Parcel): ContactInvitation = ContactInvitation(source)
        override fun newArray(size: Int): Array<out ContactInvitation?> = arrayOfNulls(size)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Role and Status come back
     * through valueOf, which throws if the stored name is not a constant of that enum.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            Role.valueOf(source.readString()),
            Status.valueOf(source.readString()),
            source.readString(),
            source.readParcelable<AccessOwnerName>(ContactInvitation::class.java.classLoader),
            source.readInt().takeIf { it != 0 }?.run {
                // A non-zero marker is followed by the element count
                val size = source.readInt()
                val arrayList = ArrayList<StatusHistory>(size)
                repeat(size) {
                    arrayList.add(source.readParcelable<StatusHistory>(ContactInvitation::class.java.classLoader))
                }
                arrayList
            },
            source.readInt().takeIf { it != 0 }?.run {
                // The marker only says a product follows; the name itself is then mapped back with
                // valueOf.
                Product.valueOf(source.readString())
            },
            source.readParcelable<AccessPermissions>(ContactInvitation::class.java.classLoader),
            source.readInt().takeIf { it != 0 }?.run {
                val size = source.readInt()
                val arrayList = ArrayList<RedemptionPattern>(size)
                repeat(size) {
                    arrayList.add(source.readParcelable<RedemptionPattern>(ContactInvitation::class.java.classLoader))
                }
                arrayList
            },
            source.readSerializable() as Date?,
            source.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(role.name)
        writeString(status.name)
        writeString(accessOwnerUserId)
        writeParcelable(accessOwnerName, flags)
        // A null list writes just 0; a list of two writes 1, 2 and then both elements, which is
        // what the reader's marker check expects.
        if (statusHistory == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(statusHistory.size)
            statusHistory.forEach {
                writeParcelable(it, flags)
            }
        }
        if (product == null) writeInt(0)
        else {
            writeInt(1)
            writeString(product.name)
        }
        writeParcelable(accessPermissions, flags)
        if (redemptionPatterns == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(redemptionPatterns.size)
            redemptionPatterns.forEach {
                writeParcelable(it, flags)
            }
        }
        writeSerializable(expirationDateTime)
        writeString(accessInviteMessage)
    }

    /**
     * Returns the owner's first and last name joined by TextFormatter, or an empty string when no
     * owner name was sent.
     */
    fun getAccessOwnerFullName(): String = accessOwnerName
            ?.let { accessOwnerName ->
                TextFormatter.fullName(accessOwnerName.firstName, accessOwnerName.lastName)
            }
            ?: ""


    /**
     * Collects the non-null display names of the permission entities and joins them with ", ", so
     * names X, null, Y give "X, Y"; an empty entity list gives an empty string, while missing
     * permissions or entities give the fixed text "Kids Names".
     */
    fun getKidsNames() = accessPermissions?.entities?.let { entities ->
        mutableListOf<String>()
            .also {
                entities.forEach { entity ->
                    entity.entityDisplayName?.let { name -> it.add(name) }
                }
            }
            .joinToString(", ")
    } ?: "Kids Names"

    fun isUnclaimed(): Boolean = status == Status.UNCLAIMED



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInvitation> = ContactInvitationCreator()
    }

}
