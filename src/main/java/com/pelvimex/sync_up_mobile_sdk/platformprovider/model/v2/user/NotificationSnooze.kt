/*
 * Groups two optional snooze entries, one for Wi-Fi setup and one for firmware, and parcels each
 * behind an int presence flag so that a null entry survives the round trip. A present entry writes
 * its own SnoozeDateTime fields right after its flag.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

data class NotificationSnooze(
    val wifiSetup: SnoozeDateTime?,
    val firmware: SnoozeDateTime?
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 means absent and 1 means a SnoozeDateTime body follows, and createFromParcel
        // reads the two flags in this same order.
        if (wifiSetup == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            wifiSetup.writeToParcel(dest, flags)
        }
        if (firmware == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            firmware.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSnooze> = object : Parcelable.Creator<NotificationSnooze> {
            // Each readInt consumes one flag before its optional body, so a parcel holding 0, then
            // 1 and the string x, yields a null wifiSetup and a firmware entry whose snoozeUntil
            // is x.
            override fun createFromParcel(source: Parcel): NotificationSnooze = NotificationSnooze(
                if (source.readInt() == 0) null else SnoozeDateTime.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else SnoozeDateTime.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<NotificationSnooze?> = arrayOfNulls(size)
        }
    }
}
