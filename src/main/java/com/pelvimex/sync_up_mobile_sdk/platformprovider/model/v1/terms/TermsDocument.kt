/*
 * Parcelable terms record holding a URL, a type and a version, where only type and version can
 * change after construction. writeToParcel and CREATOR share the order URL, type, version.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

/**
 * Equality and hashCode use the current type and version, so calling either setter changes both.
 */
data class TermsDocument(
    private val htmlUrl: String,
    private var type: String,
    private var version: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(htmlUrl)
        parcel.writeString(type)
        parcel.writeInt(version)
    }

    fun getHtmlUrl(): String {
        return htmlUrl
    }

    fun getType(): String {
        return type
    }

    fun getVersion(): Int {
        return version
    }

    fun setType(type: String) {
        this.type = type
    }

    fun setVersion(version: Int) {
        this.version = version
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Creator<TermsDocument> = object : Creator<TermsDocument> {
            override fun createFromParcel(parcel: Parcel): TermsDocument {
                return TermsDocument(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<TermsDocument?> {
                return arrayOfNulls(size)
            }
        }
    }
}
