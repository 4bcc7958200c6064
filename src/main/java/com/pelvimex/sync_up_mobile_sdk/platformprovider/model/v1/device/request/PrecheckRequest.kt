/*
 * Carries the fields of a precheck request and flattens them into a Parcel in a fixed order: three
 * strings with enums stored by name, the boolean as an int, then the nullable lastFourIcc. CREATOR
 * reads them back in the same order, so both sides must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceModelType

data class PrecheckRequest(
    val deviceModelType: DeviceModelType,
    val hardwareId: String,
    val productType: Product,
    val prepareOnboarding: Boolean,
    val lastFourIcc: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceModelType.name)
        out.writeString(hardwareId)
        out.writeString(productType.name)
        // The boolean is stored as 1 or 0, and reading treats any nonzero int as true.
        out.writeInt(if (prepareOnboarding) 1 else 0)
        // writeString accepts null, and the matching readString has no !!, so a null value
        // survives the round trip.
        out.writeString(lastFourIcc)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PrecheckRequest> = object : Parcelable.Creator<PrecheckRequest> {

            override fun createFromParcel(`in`: Parcel): PrecheckRequest {
                with(`in`) {
                    return PrecheckRequest(
                        DeviceModelType.valueOf(readString()!!),
                        readString()!!,
                        Product.valueOf(readString()!!),
                        readInt() != 0,
                        readString()
                    )
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<PrecheckRequest>(size)
        }
    }
}
