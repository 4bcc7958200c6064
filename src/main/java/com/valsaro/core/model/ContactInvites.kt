/*
 * Wraps a list of invitations as one Parcelable: the count goes first, then each invitation is
 * written inline by its own writeToParcel, and the creator reads the same count and rebuilds each
 * one with ContactInvitation.CREATOR.
 */
package com.valsaro.core.model

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Status

data class ContactInvites(val data: List<ContactInvitation>) : Parcelable {
    class ContactInvitesCreator : Parcelable.Creator<ContactInvites> {
        override fun createFromParcel(source: Parcel): ContactInvites {
            val size = source.readInt()
            val contactInvitations = mutableListOf<ContactInvitation>()
            // No class name is stored per element, so entries are read straight through the
            // invitation creator rather than with readParcelable.
            0.until(size).forEach { _ ->
                contactInvitations.add(
                         ContactInvitation.CREATOR.createFromParcel(source)
                )
            }
            return ContactInvites(contactInvitations)
        }

        override fun newArray(size: Int): Array<out ContactInvites?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(data.size)
        data.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    fun getUnclaimedInvites() = data.filter { it.status == Status.UNCLAIMED }

    fun getUnclaimedCount() = getUnclaimedInvites().size

    /**
     * Stops at the first unclaimed invite instead of building the filtered list that
     * getUnclaimedCount needs.
     */
    fun hasUnclaimed(): Boolean = data.any { it.status == Status.UNCLAIMED }



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInvites> = ContactInvitesCreator()
    }
}
