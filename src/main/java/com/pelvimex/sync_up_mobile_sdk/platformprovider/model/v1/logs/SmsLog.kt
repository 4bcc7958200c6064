/*
 * Holds one SMS record and writes it to a Parcel field by field: sender, recipients, the
 * display-name map, the SmsType and MessageDirection by enum name, and then the timestamp. The
 * private constructor reads in exactly the order writeToParcel writes, so a field that is added or
 * moved must be changed in both.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs

import com.valsaro.kids.model.SmsType

import android.os.Parcel
import android.os.Parcelable

data class SmsLog(
    val from: String,
    val to: List<String>,
    val displayNames: Map<String, List<String>>,
    val type: SmsType,
    val direction: MessageDirection,
    val timestamp: Long,
) : Parcelable {
    /**
     * The map is built with nullable keys and values and then cast to the non-null type, and this
     * cast is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        mutableMapOf<String?, List<String>?>().apply {
            parcel.readInt().let { size ->
                repeat(size) {
                    put(parcel.readString(), parcel.createStringArrayList())
                }
            }
        } as Map<String, List<String>>,
        SmsType.valueOf(parcel.readString()!!),
        MessageDirection.valueOf(parcel.readString()!!),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(from)
            writeStringList(to)
            writeInt(displayNames.size)
            displayNames.forEach { (key, value) ->
                writeString(key)
                writeStringList(value)
            }
            // Enums are stored as their names and turned back into constants with valueOf, so
            // renaming a constant breaks reading of parcels written with the old name.
            writeString(type.name)
            writeString(direction.name)
            writeLong(timestamp)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmsLog> {
        override fun createFromParcel(parcel: Parcel): SmsLog {
            return SmsLog(parcel)
        }

        override fun newArray(size: Int): Array<SmsLog?> {
            return arrayOfNulls(size)
        }
    }
}
