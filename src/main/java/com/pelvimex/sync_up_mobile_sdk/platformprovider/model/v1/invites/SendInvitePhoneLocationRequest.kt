/*
 * Models the phone-location invite request and moves it through a Parcel. writeToParcel writes the
 * product name, the role and the redeemer name. It then writes a count followed by each entity, a
 * count followed by each redemption pattern, and finally the expiration string. createFromParcel
 * reads the same sequence back and passes each nested item to the Entity and RedemptionPattern
 * creators. Because product is @Transient, Gson skips its field, but the product is still
 * parcelled.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

data class SendInvitePhoneLocationRequest(
    @Transient
    override val product: Product = Product.PHONE_LOCATION,
    override val accessRole: String,
    val potentialRedeemerName: String?,
    override val entities: List<Entity>,
    val redemptionPatterns: List<RedemptionPattern>,
    val accessInviteExpirationDateTime: String?
) : PostInviteRequest(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product.name)
        parcel.writeString(accessRole)
        parcel.writeString(potentialRedeemerName)
        // The size comes before the items so that the reader knows how many nested records to
        // read. An empty list is written as 0 and reads back empty.
        parcel.writeInt(entities.size)
        entities.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(redemptionPatterns.size)
        redemptionPatterns.forEach {
            it.writeToParcel(parcel, flags)
        }
        // This is written after both lists, so createFromParcel must also read it last.
        parcel.writeString(accessInviteExpirationDateTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SendInvitePhoneLocationRequest> {
            override fun createFromParcel(parcel: Parcel): SendInvitePhoneLocationRequest {
                val product = Product.valueOf(parcel.readString()!!)
                // The writer always writes a non-null role here, so this !! only fails if the
                // parcel layout does not match.
                val accessRole = parcel.readString()!!
                val potentialRedeemerName = parcel.readString()
                val entitiesSize = parcel.readInt()
                // The list is allocated at the stored count. For example, a count of 2 means that
                // exactly two Entity records follow in the stream.
                val entities = ArrayList<Entity>(entitiesSize)
                repeat(entitiesSize) {
                    entities.add(Entity.CREATOR.createFromParcel(parcel))
                }
                val patternsSize = parcel.readInt()
                val redemptionPatterns = ArrayList<RedemptionPattern>(patternsSize)
                repeat(patternsSize) {
                    redemptionPatterns.add(RedemptionPattern.CREATOR.createFromParcel(parcel))
                }
                val accessInviteExpirationDateTime = parcel.readString()
                // The parcelled product is passed in the first position, so it replaces the
                // PHONE_LOCATION default instead of relying on it.
                return SendInvitePhoneLocationRequest(
                    product,
                    accessRole,
                    potentialRedeemerName,
                    entities,
                    redemptionPatterns,
                    accessInviteExpirationDateTime
                )
            }

            override fun newArray(size: Int): Array<SendInvitePhoneLocationRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
