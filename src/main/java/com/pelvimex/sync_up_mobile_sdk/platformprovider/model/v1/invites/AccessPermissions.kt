/*
 * Holds an invite's role, redemption details, expiry and target entities, and flattens them into a
 * Parcel. writeToParcel and CREATOR.createFromParcel must agree field for field. The nullable
 * redemption pattern is preceded by an int presence flag (0 absent, 1 present). The entity list is
 * preceded by its element count.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class AccessPermissions(
    val role: String,
    val redeemedBy: String?,
    val redemptionPatternUsed: RedemptionPattern?,
    @JsonAdapter(ISO8601DateAdapter::class)
    val expirationDateTime: Date?,
    val entities: List<Entity>,
    val redeemedByName: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessPermissions> =
            object : Parcelable.Creator<AccessPermissions> {
                override fun createFromParcel(inParcel: Parcel) = AccessPermissions(
                    inParcel.readString()!!,
                    inParcel.readString(),
                    // A leading int flag marks whether the pattern is present
                    if (inParcel.readInt() == 0) null else RedemptionPattern.CREATOR.createFromParcel(inParcel),
                    inParcel.readSerializable() as Date?,
                    inParcel.readInt().let { size ->
                        ArrayList<Entity>(size).also { list ->
                            repeat(size) { list.add(Entity.CREATOR.createFromParcel(inParcel)) }
                        }
                    },
                    inParcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<AccessPermissions?>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(role)
        out.writeString(redeemedBy)
        val pattern = redemptionPatternUsed
        if (pattern == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pattern.writeToParcel(out, flags)
        }
        // Date is Serializable, so a null expiry round-trips as null.
        out.writeSerializable(expirationDateTime)
        out.writeInt(entities.size)
        for (entity in entities) {
            entity.writeToParcel(out, flags)
        }
        // Written last to match the final readString in createFromParcel; reordering any write
        // here needs the same change there.
        out.writeString(redeemedByName)
    }
}
