/*
 * Holds a device precheck result (hardware and user ids, a ready flag, and nested provisioning,
 * rate plan, registration and optional sync info) and moves it through an Android Parcel. Writing
 * and reading follow one fixed order, and each nested object writes its own fields in place, so
 * any added or reordered field must change both sides together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class PrecheckResponse(val hardwareId: String,
                            val ready: Boolean,
                            val userId: String,
                            val deviceProvisionedInfo: DeviceProvisionedInfo,
                            val ratePlanInfo: RatePlanInfo,
                            val registrationInfo: RegistrationInfo,
                            val deviceSyncInfo: DeviceSyncInfo?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(hardwareId)
        writeInt(if (ready) 1 else 0)
        writeString(userId)
        deviceProvisionedInfo.writeToParcel(out, flags)
        ratePlanInfo.writeToParcel(out, flags)
        registrationInfo.writeToParcel(out, flags)
        // A local copy lets the null check smart-cast; a marker int of 0 or 1 comes before the
        // optional sync info so the reader knows whether any follows.
        val syncInfo = deviceSyncInfo
        if (syncInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            syncInfo.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrecheckResponse> = object : Parcelable.Creator<PrecheckResponse> {
            override fun createFromParcel(parcel: Parcel): PrecheckResponse {
                // Arguments are read left to right, matching the write order; each !! throws if a
                // required string was written as null.
                return PrecheckResponse(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    DeviceProvisionedInfo.CREATOR.createFromParcel(parcel),
                    RatePlanInfo.CREATOR.createFromParcel(parcel),
                    RegistrationInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) DeviceSyncInfo.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<PrecheckResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
