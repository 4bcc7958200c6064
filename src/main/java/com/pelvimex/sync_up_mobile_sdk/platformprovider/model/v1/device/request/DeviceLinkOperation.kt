/*
 * Carries the parameters for linking an existing device or registering a new one, and lets the
 * object move between Android components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must agree field by field and in the same order. Each nullable enum or
 * nested object is preceded by an int flag, 0 for absent and 1 for present. Changing the order or
 * a flag in one method without the other shifts every later read.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceModelType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OnboardingMethod
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AcceptedLocationConsent

data class DeviceLinkOperation(
    val kind: Kind,
    val identifier: String,
    val lastFourIcc: String? = null,
    val onboardingMethod: OnboardingMethod? = null,
    val product: Product? = null,
    val model: DeviceModelType? = null,
    val softwareVersion: String? = null,
    val location: AcceptedLocationConsent? = null
) : Parcelable {

    @Suppress("unused")
    enum class Kind {
        LINK_EXISTING,
        REGISTER
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums are stored by name and restored with valueOf, which throws
        // IllegalArgumentException for a name the enum does not contain.
        out.writeString(kind.name)
        out.writeString(identifier)
        // writeString accepts null, so lastFourIcc and softwareVersion need no presence flag.
        out.writeString(lastFourIcc)

        if (onboardingMethod == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(onboardingMethod.name)
        }

        if (product == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(product.name)
        }

        if (model == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(model.name)
        }

        out.writeString(softwareVersion)

        if (location == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // The nested object writes its fields inline, and createFromParcel reads them back
            // through AcceptedLocationConsent.CREATOR right after the flag.
            location.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeviceLinkOperation> {
        /**
         * Reads in exactly the write order. For example, with only onboardingMethod null, the
         * parcel holds kind, identifier, lastFourIcc, 0, 1, the product name, 1, the model name,
         * softwareVersion, and then the location flag and its fields.
         */
        override fun createFromParcel(parcel: Parcel) = DeviceLinkOperation(
            Kind.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else OnboardingMethod.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else Product.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else DeviceModelType.valueOf(parcel.readString()!!),
            parcel.readString(),
            if (parcel.readInt() == 0) null else AcceptedLocationConsent.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<DeviceLinkOperation>(size)
    }
}
