/*
 * Contact record, with an optional role, invites and two string maps, that travels between Android
 * components as a Parcel. writeToParcel writes the fields in declaration order and CREATOR reads
 * them back in the same sequence, so the two must change together. Each nullable non-string field
 * is preceded by a 1/0 marker int. Each collection also writes a size int before its items.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Contact(
        val id: String?,
        val msisdn: String?,
        val countryCode: String?,
        val firstName: String?,
        val lastName: String?,
        val type: Type?,
        val emergency: Boolean,
        val iconUrl: String?,
        val email: String?,
        val accessInvites: List<AccessInvites>?,
        val things: HashMap<String?, String?>?,
        val entityDisplayNames: HashMap<String?, String?>?
) : Parcelable {
    /**
     * Parcelled by constant name, so a name that is not among these constants makes Type.valueOf
     * throw when reading.
     */
    enum class Type {
        ADMIN,
        GUARDIAN,
        BASIC,
        COADMIN,
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(msisdn)
        out.writeString(countryCode)
        out.writeString(firstName)
        out.writeString(lastName)
        // Marker 0 means null and no name follows; marker 1 means the name follows.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        // Stored as an int; the reader treats any non-zero value as true.
        out.writeInt(if (emergency) 1 else 0)
        out.writeString(iconUrl)
        out.writeString(email)
        if (accessInvites == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(accessInvites.size)
            // Each invite is written inline with no marker of its own, so the reader calls
            // AccessInvites.CREATOR once per counted item.
            for (invite in accessInvites) invite.writeToParcel(out, flags)
        }
        if (things == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Example: {a=x, b=null} writes 1, 2, a, x, b, null; HashMap iteration decides the
            // pair order, which the reader does not rely on.
            out.writeInt(things.size)
            for ((key, value) in things) {
                out.writeString(key)
                out.writeString(value)
            }
        }
        if (entityDisplayNames == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(entityDisplayNames.size)
            for ((key, value) in entityDisplayNames) {
                out.writeString(key)
                out.writeString(value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = object : Parcelable.Creator<Contact> {
            override fun createFromParcel(parcel: Parcel): Contact {
                // Kotlin evaluates arguments left to right, so these reads happen in the order
                // writeToParcel wrote. Each conditional reads its marker before any size or value.
                return Contact(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                            ArrayList<AccessInvites>(size).also {
                                // Each invite consumes its three fields from the shared parcel
                                // position.
                                repeat(size) { _ ->
                                    it.add(AccessInvites.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                            HashMap<String?, String?>(size).also {
                                // The key is read before the value because the index argument is
                                // evaluated first, matching the writer.
                                repeat(size) { _ ->
                                    it[parcel.readString()] = parcel.readString()
                                }
                            }
                        },
                        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                            HashMap<String?, String?>(size).also {
                                repeat(size) { _ ->
                                    it[parcel.readString()] = parcel.readString()
                                }
                            }
                        }
                )
            }

            override fun newArray(size: Int): Array<Contact?> {
                return arrayOfNulls(size)
            }
        }
    }
}
