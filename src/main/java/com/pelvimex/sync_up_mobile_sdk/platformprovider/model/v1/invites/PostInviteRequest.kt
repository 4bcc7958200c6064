/*
 * Defines the common shape of invite-creation requests: target entities, an access role string and
 * a product.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

sealed class PostInviteRequest : Parcelable {
    abstract val entities: List<Entity>
    abstract val accessRole: String
    abstract val product: Product
}
