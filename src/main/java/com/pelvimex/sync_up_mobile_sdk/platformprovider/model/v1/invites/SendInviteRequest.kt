/*
 * Models the kids-watch invite request, whose product defaults to KIDSWATCH, and moves it through
 * a Parcel. The layout is the product name and the role, then a count followed by each entity,
 * then a count followed by each redemption pattern. It has no redeemer name or expiration field.
 * createFromParcel must read these values in exactly that order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

data class SendInviteRequest(
    @Transient
    override val product: Product = Product.KIDSWATCH,
    override val accessRole: String,
    override val entities: List<Entity>,
    val redemptionPatterns: List<RedemptionPattern>
) : PostInviteRequest(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nested item writes its fields inline after its list count. Adding a field here requires
     * the matching read in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product.name)
        parcel.writeString(accessRole)
        parcel.writeInt(entities.size)
        entities.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(redemptionPatterns.size)
        redemptionPatterns.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SendInviteRequest> {
            override fun createFromParcel(parcel: Parcel): SendInviteRequest {
                // If the product string is missing or unknown, the !! or valueOf call throws
                // instead of returning a partial object.
                val product = Product.valueOf(parcel.readString()!!)
                val accessRole = parcel.readString()!!
                val entitiesSize = parcel.readInt()
                val entities = ArrayList<Entity>(entitiesSize)
                repeat(entitiesSize) {
                    entities.add(Entity.CREATOR.createFromParcel(parcel))
                }
                val patternsSize = parcel.readInt()
                val redemptionPatterns = ArrayList<RedemptionPattern>(patternsSize)
                repeat(patternsSize) {
                    redemptionPatterns.add(RedemptionPattern.CREATOR.createFromParcel(parcel))
                }
                // The parcelled product is passed first, so any Product read from the parcel is
                // kept rather than reset to KIDSWATCH.
                return SendInviteRequest(
                    product,
                    accessRole,
                    entities,
                    redemptionPatterns
                )
            }

            override fun newArray(size: Int): Array<SendInviteRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
