/*
 * Carries an invite request for the tracker product and converts it to and from an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order, so any added or reordered field has to change in both places. Each list
 * is written as a count followed by each element's own parcel form. Each nullable nested value is
 * written as a 0/1 presence flag followed by the value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

data class SendTrackerInviteRequest(
    @Transient
    override val product: Product = Product.TRACKER,
    override val accessRole: String,
    val potentialRedeemerName: String?,
    override val entities: List<Entity>,
    val redemptionPatterns: List<RedemptionPattern>,
    val accessInviteExpirationDateTime: String?,
    val deviceType: Thing.Type?,
    val trackerCoppa: TrackerCoppa?
) : PostInviteRequest() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SendTrackerInviteRequest> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                SendTrackerInviteRequest(
                    Product.valueOf(readString()!!),
                    readString()!!,
                    readString(),
                    0.until(readInt()).map { Entity.CREATOR.createFromParcel(parcel) },
                    0.until(readInt()).map { RedemptionPattern.CREATOR.createFromParcel(parcel) },
                    readString(),
                    if (0 == readInt()) null else Thing.Type.valueOf(readString()!!),
                    if (0 == readInt()) null else TrackerCoppa.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<SendTrackerInviteRequest?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(product.name)
        out.writeString(accessRole)
        out.writeString(potentialRedeemerName)
        out.writeInt(entities.size)
        entities.forEach { it.writeToParcel(out, flags) }
        out.writeInt(redemptionPatterns.size)
        redemptionPatterns.forEach { it.writeToParcel(out, flags) }
        out.writeString(accessInviteExpirationDateTime)
        // A null deviceType writes only 0; otherwise it writes 1 and then the enum name, which
        // matches the reader's flag check.
        deviceType.apply {
            if (null == this)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeString(this.name)
            }
        }
        trackerCoppa.apply {
            if (null == this)
                out.writeInt(0)
            else {
                out.writeInt(1)
                this.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int = 0
}
