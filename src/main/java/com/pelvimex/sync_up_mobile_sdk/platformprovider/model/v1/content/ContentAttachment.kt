/*
 * Holds one attachment's three strings and makes it Parcelable, writing filename, url and filetype
 * in that order and reading them back in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

import android.os.Parcel
import android.os.Parcelable

data class ContentAttachment(
    val filename: String,
    val url: String,
    val filetype: String
) : Parcelable {
    /**
     * Reads the strings in write order; each !! makes a null string in the parcel throw rather
     * than build an attachment with a null field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filename)
        parcel.writeString(url)
        parcel.writeString(filetype)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContentAttachment> {
        override fun createFromParcel(parcel: Parcel): ContentAttachment = ContentAttachment(parcel)

        override fun newArray(size: Int): Array<ContentAttachment?> = arrayOfNulls(size)
    }
}
