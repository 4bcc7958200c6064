/*
 * Holds one contact tied to a kid account (role, assigned children, invitations and UI flags) and
 * flattens it into an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order, because a Parcel stores bare values with no names. Nullable
 * fields go out as a 0/1 presence int and then the value. Lists go out as a length and then each
 * element, which writes and reads itself through its own Parcelable code. isHidden is declared in
 * the class body, so it stays out of equals, copy and the parcel, and it reads false after
 * unparceling.
 */
package com.valsaro.core.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class KidsContactDetail(
    @Expose val id: String,
    @Expose var name: String,
    @Expose var countryCode: String,
    @Expose var phoneNumber: String?,
    @Expose var avatarUrl: String?,
    @Expose var imageBitmap: Bitmap?,
    @Expose var permissionLevel: ContactLevel?,
    @Expose var assignedChildren: List<AssignedChild> = emptyList(),
    @Expose var isEmergencyContact: Boolean = false,
    @Expose val hasAnUnclaimedInvite: Boolean = false,
    @Expose private val contactInvitationList: List<ContactInvitation>?,
    @Expose val kidId: String? = null,
    @Expose var localPath: String? = null,
    @Expose var isSuccess: Boolean? = null,
    @Expose var isCheckBoxSelected: Boolean = false,
    @Expose var isContactShared: Boolean = false
) : Parcelable {

    /** The share screens leave a hidden contact out; no reply marks one yet. */
    var isHidden: Boolean = false

    /**
     * These four role checks each compare against one ContactLevel constant, so a null
     * permissionLevel makes every one of them false.
     */
    val isAdmin: Boolean
        get() = permissionLevel == ContactLevel.ADMIN

    val isBasic: Boolean
        get() = permissionLevel == ContactLevel.BASIC

    val isGuardian: Boolean
        get() = permissionLevel == ContactLevel.GUARDIAN

    val isKid: Boolean
        get() = permissionLevel == ContactLevel.KID

    override fun describeContents() = 0

    /**
     * The order of writes here is the contract with createFromParcel, so adding or moving a field
     * means changing both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(name)
            writeString(countryCode)
            writeString(phoneNumber)
            writeString(avatarUrl)
            writeParcelable(imageBitmap, flags)
            // The name is written rather than the ordinal, and the reader rebuilds the value with
            // ContactLevel.valueOf, so the written name must match a constant exactly.
            if (permissionLevel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(permissionLevel!!.name)
            }
            // The count comes first so that the reader can size MutableList(readInt()) and then
            // call AssignedChild.CREATOR once per element.
            writeInt(assignedChildren.size)
            for (assignedChild in assignedChildren)
                assignedChild.writeToParcel(this, flags)
            writeInt(if (isEmergencyContact) 1 else 0)
            writeInt(if (hasAnUnclaimedInvite) 1 else 0)
            // A null list and an empty list stay distinct: null writes only 0, while empty writes
            // 1 and then a size of 0.
            if (contactInvitationList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(contactInvitationList.size)
                for (contactInvitation in contactInvitationList)
                    contactInvitation.writeToParcel(this, flags)
            }
            writeString(kidId)
            writeString(localPath)
            // isSuccess has three states. null writes 0, true writes 1,1 and false writes 1,0.
            if (isSuccess == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isSuccess!!) 1 else 0)
            }
            writeInt(if (isCheckBoxSelected) 1 else 0)
            writeInt(if (isContactShared) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<KidsContactDetail> {
        override fun createFromParcel(parcel: Parcel): KidsContactDetail {
            parcel.run {
                // Kotlin evaluates named arguments in the order they appear at the call site, so
                // this list order is the read order and must mirror writeToParcel.
                return KidsContactDetail(
                    id = readString()!!,
                    name = readString()!!,
                    countryCode = readString()!!,
                    phoneNumber = readString(),
                    avatarUrl = readString(),
                    imageBitmap = readParcelable<Bitmap>(KidsContactDetail::class.java.classLoader),
                    permissionLevel = if (readInt() == 0) null else ContactLevel.valueOf(readString()!!),
                    assignedChildren = MutableList(readInt()) { AssignedChild.CREATOR.createFromParcel(this) },
                    isEmergencyContact = readInt() != 0,
                    hasAnUnclaimedInvite = readInt() != 0,
                    contactInvitationList = if (readInt() == 0) null else MutableList(readInt()) { ContactInvitation.CREATOR.createFromParcel(this) },
                    kidId = readString(),
                    localPath = readString(),
                    isSuccess = if (readInt() == 0) null else readInt() != 0,
                    isCheckBoxSelected = readInt() != 0,
                    isContactShared = readInt() != 0
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<KidsContactDetail>(size)
    }
}
