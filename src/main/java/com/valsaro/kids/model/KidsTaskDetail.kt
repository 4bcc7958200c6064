/*
 * Pairs an integer avatarUrl with a name and writes both to a Parcel as an int then a string, the
 * order createFromParcel reads them back in.
 */
package com.valsaro.kids.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class KidsTaskDetail(@Expose val avatarUrl: Int, @Expose val name: String) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(avatarUrl)
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KidsTaskDetail> {

        override fun createFromParcel(parcel: Parcel) = KidsTaskDetail(
                parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int): Array<KidsTaskDetail?> {
            return arrayOfNulls(size)
        }
    }
}
