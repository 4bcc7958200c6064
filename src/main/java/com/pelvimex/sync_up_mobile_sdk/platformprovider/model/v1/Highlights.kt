/*
 * Wraps an optional list of Highlight entries and parcels it as a presence flag, an element count,
 * and then each entry written in place by Highlight.writeToParcel.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

import android.os.Parcel
import android.os.Parcelable

data class Highlights(
        val highlights: List<Highlight>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (highlights == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(highlights.size)
            highlights.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<Highlights> {
        override fun createFromParcel(parcel: Parcel): Highlights {
            // The count tells the reader how many entries to rebuild. A list of two is written as
            // 1, 2, entry, entry. An empty list is written as 1, 0 and reads back as an empty list
            // rather than null.
            val highlightList: ArrayList<Highlight>? = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    ArrayList<Highlight>(size).apply {
                        for (i in 0 until size) {
                            add(Highlight.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }

            return Highlights(highlightList)
        }

        override fun newArray(size: Int): Array<Highlights?> = arrayOfNulls(size)
    }
}
