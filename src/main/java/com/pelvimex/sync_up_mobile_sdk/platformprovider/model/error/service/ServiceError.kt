/*
 * Defines the numeric code shared by the service error enums, plus Unknown. Unknown is the
 * Parcelable singleton, with code -1, that DomainError.getServiceError returns when no constant
 * matches.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service

import android.os.Parcel
import android.os.Parcelable

interface ServiceError : Parcelable {
    val code: Int

    object Unknown : ServiceError {
        override val code: Int
            get() = -1

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Unknown carries no data. This int only gives createFromParcel something to consume,
            // so the write and the read must stay paired.
            out.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
            override fun createFromParcel(parcelIn: Parcel): Unknown {
                parcelIn.readInt()
                return Unknown
            }

            override fun newArray(size: Int): Array<Unknown?> {
                return arrayOfNulls(size)
            }
        }
    }
}
