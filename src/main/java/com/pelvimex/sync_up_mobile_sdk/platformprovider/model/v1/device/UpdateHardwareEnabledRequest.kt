/*
 * Holds optional hardware toggles for a device and parcels them. Each Boolean is written as a
 * presence flag and, only when present, a second Int of 1 or 0, which createFromParcel reads back
 * in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class UpdateHardwareEnabledRequest(
        val forceSilentMode: Boolean? = null,
        val cameraEnabled: Boolean? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<UpdateHardwareEnabledRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateHardwareEnabledRequest {
            return UpdateHardwareEnabledRequest(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UpdateHardwareEnabledRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (forceSilentMode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.forceSilentMode) 1 else 0)
        }

        if (cameraEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.cameraEnabled) 1 else 0)
        }
    }
}
