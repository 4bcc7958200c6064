/*
 * Carries the four fields of a grant request and flattens them into an Android Parcel as four
 * strings, with enums stored by name. Parcel reads are positional, so writeToParcel and CREATOR
 * must keep the same field order and change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceModelType

data class GrantRequest(
    val deviceModelType: DeviceModelType,
    val hardwareId: String,
    val productType: Product,
    val registrationSourceName: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enum names, not ordinals, are written so valueOf can rebuild the constant; a name the
        // reading side's enum lacks makes valueOf throw.
        out.writeString(deviceModelType.name)
        out.writeString(hardwareId)
        out.writeString(productType.name)
        out.writeString(registrationSourceName)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GrantRequest> = object : Parcelable.Creator<GrantRequest> {
            // Each read uses !!, so a null string in any of the four slots throws here; all fields
            // must have been written non-null.
            override fun createFromParcel(`in`: Parcel) =
                GrantRequest(
                    DeviceModelType.valueOf(`in`.readString()!!),
                    `in`.readString()!!,
                    Product.valueOf(`in`.readString()!!),
                    `in`.readString()!!
                )


            override fun newArray(size: Int) = arrayOfNulls<GrantRequest>(size)
        }
    }
}
