/*
 * Describes a content document and flattens it into a Parcel, with the secondary constructor
 * reading fields back in exactly the order writeToParcel writes them. Nested attachments and the
 * thumbnail use ContentAttachment's own writeToParcel and CREATOR, and each is preceded by an int
 * flag of 0 for null or 1 for present, so the two sides must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

import android.os.Parcel
import android.os.Parcelable

data class ContentDocument(
    val id: String? = null,
    val type: ContentType,
    val userId: String,
    val thingId: String,
    val title: String,
    val notes: String?,
    val attachments: List<ContentAttachment>? = null,
    val thumbnail: ContentAttachment? = null,
    val createdDateTime: String? = null,
    val modifiedDateTime: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        ContentType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<ContentAttachment>().apply {
            // The count is read once as the loop bound. For example, flag 1 then count 2 reads two
            // attachments into a list, while flag 0 gives null rather than an empty list.
            for (index in 0 until parcel.readInt()) {
                add(ContentAttachment.CREATOR.createFromParcel(parcel))
            }
        },
        when (parcel.readInt() == 0) {
            true -> null
            false -> ContentAttachment.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type.name)
        parcel.writeString(userId)
        parcel.writeString(thingId)
        parcel.writeString(title)
        parcel.writeString(notes)
        if (attachments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(attachments.size)
            for (attachment in attachments) {
                attachment.writeToParcel(parcel, flags)
            }
        }
        if (thumbnail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            thumbnail.writeToParcel(parcel, flags)
        }
        // The timestamps are written last, so the constructor must also read them last.
        parcel.writeString(createdDateTime)
        parcel.writeString(modifiedDateTime)
    }

    companion object CREATOR : Parcelable.Creator<ContentDocument> {
        override fun createFromParcel(parcel: Parcel): ContentDocument = ContentDocument(parcel)

        override fun newArray(size: Int): Array<ContentDocument?> = arrayOfNulls(size)
    }
}
