/*
 * Carries a silent-schedule record across Android Parcels. Fields are written and read in one
 * fixed order. Each nullable non-String field is preceded by a presence int, so the reader knows
 * whether a value follows. Strings rely on the Parcel's own null handling.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode

import android.os.Parcel
import android.os.Parcelable

data class SilentScheduleResponse(
        val id: String?,
        val userId: String?,
        val title: String?,
        val thingId: String?,
        val startDate: String?,
        val startTime: String?,
        val duration: Int?,
        val recurringSchedule: RecurringSilentSchedule?,
        val status: String?,
        val product: String?,
        var active: Boolean?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(title)
        parcel.writeString(thingId)
        parcel.writeString(startDate)
        parcel.writeString(startTime)
        parcel.apply {
            // Null writes 0. A duration of 45 writes 1 then 45, so a duration of 0 reads back as 0
            // rather than null.
            writeInt(duration?.run { writeInt(1); this } ?: 0)
        }
        parcel.apply {
            // The flag 1 comes before the nested fields. The elvis branch runs only when
            // recurringSchedule is null, because the run block yields a non-null result.
            recurringSchedule?.run { writeInt(1); this.writeToParcel(parcel, flags) } ?: writeInt(0)
        }
        parcel.writeString(status)
        parcel.writeString(product)
        parcel.apply {
            writeInt(active?.run { writeInt(1); if (this) 1 else 0 } ?: 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SilentScheduleResponse> {
        override fun createFromParcel(parcel: Parcel): SilentScheduleResponse {
            return SilentScheduleResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().run { if (this == 0) null else parcel.readInt() },
                    parcel.readInt().run { if (this == 0) null else RecurringSilentSchedule.createFromParcel(parcel) },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().run { if (this == 0) null else parcel.readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<SilentScheduleResponse?> {
            return arrayOfNulls(size)
        }
    }

}
