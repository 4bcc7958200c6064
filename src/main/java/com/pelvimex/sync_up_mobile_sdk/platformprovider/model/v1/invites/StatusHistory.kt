/*
 * Records one status entry with who changed it and when, and carries it through an Android Parcel
 * in the order status name, modifier, date.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class StatusHistory(
    val status: Status,
    val modifiedBy: String?,
    @JsonAdapter(ISO8601DateAdapter::class) val modifiedDateTime: Date
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusHistory> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                StatusHistory(
                    Status.valueOf(readString()!!),
                    readString(),
                    readSerializable() as Date
                )
            }


            override fun newArray(size: Int): Array<StatusHistory?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(status.name)
        writeString(modifiedBy)
        writeSerializable(modifiedDateTime)
    }
}
