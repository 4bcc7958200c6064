/*
 * Describes one communication event (sender, recipient list and display names grouped under string
 * keys) and parcels it in a fixed field order that createFromParcel replays. Lists use Parcel's
 * string-list helpers. The map is written by hand as an entry count followed by key and list
 * pairs.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs

import android.os.Parcel
import android.os.Parcelable

data class CommunicationLog(
    val communicationType: String,
    val communicationDirection: String,
    val msisdn: String,
    val from: String,
    val to: List<String>,
    val displayName: String,
    val displayNames: Map<String, List<String>>,
    val type: Int,
    val duration: Int,
    val contactId: String,
    val timestamp: Long) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(communicationType)
        parcel.writeString(communicationDirection)
        parcel.writeString(msisdn)
        parcel.writeString(from)
        // Paired with createStringArrayList on read, which rebuilds the recipients as an
        // ArrayList.
        parcel.writeStringList(to)
        parcel.writeString(displayName)
        // Map layout is the entry count, then each key string followed by its value list; for
        // example, {"a": ["x"]} writes 1, "a", ["x"].
        parcel.writeInt(displayNames.size)
        displayNames.entries.forEach {
            parcel.writeString(it.key)
            parcel.writeStringList(it.value)
        }
        parcel.writeInt(type)
        parcel.writeInt(duration)
        parcel.writeString(contactId)
        parcel.writeLong(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<CommunicationLog> {
        /**
         * Reads mirror writeToParcel step for step. Type and duration are two adjacent ints, so if
         * they were swapped on one side only, no error would occur but both values would be wrong.
         */
        override fun createFromParcel(parcel: Parcel): CommunicationLog {
            return CommunicationLog(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                // entries are read as-is, without null checks on keys or values
                mutableMapOf<String?, List<String>?>().apply {
                    // The count is read once to bound the loop, then each pass consumes one key
                    // and one list in the order they were written. The built map is cast to the
                    // declared non-null map type.
                    for(i in 0 until parcel.readInt()) {
                        val key = parcel.readString()
                        val value = parcel.createStringArrayList()
                        put(key, value)
                    }
                } as Map<String, List<String>>,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong())
        }

        override fun newArray(size: Int): Array<CommunicationLog?> {
            return arrayOfNulls(size)
        }
    }
}
