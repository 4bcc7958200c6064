/*
 * Holds one analytics record (action, name, id, type, page name) that Gson can serialize through
 * its exposed fields and that Android can pass between components as a Parcel. writeToParcel and
 * CREATOR must write and read the same fields in the same order.
 */
package com.pelvimex.sync_up_ui_sdk.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

data class AnalyticsItem(
    @Expose
    var action: Action,
    @Expose
    var name: String?,
    @Expose
    var id: String?,
    @Expose
    var type: Type?,
    @Expose
    var pageName: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(action.name)
        writeString(name)
        writeString(id)
        // A 1 or 0 flag comes before the type so that a null type can be told apart on reading.
        // For example, a null type writes only 0, and createFromParcel then skips the string read.
        type?.let {
            writeInt(1)
            writeString(type?.name)
        } ?: writeInt(0)
        writeString(pageName)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AnalyticsItem> {
            override fun createFromParcel(parcel: Parcel): AnalyticsItem {
                return with(parcel) {
                    AnalyticsItem(
                        action = Action.valueOf(readString()!!),
                        name = readString(),
                        id = readString(),
                        type = if(readInt() == 0) null else Type.valueOf(readString()!!),
                        pageName = readString(),
                    )
                }
            }

            override fun newArray(size: Int): Array<AnalyticsItem?> = arrayOfNulls(size)
        }
    }
}
