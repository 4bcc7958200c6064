/*
 * Builds the Gson adapter that handles PostInviteRequest polymorphically. On writing, it adds a
 * "product" field that holds the Product name. On reading, it uses that label to choose among the
 * three registered request classes.
 */
@file:JvmName("SendInviteRequestKt")

package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

val SEND_INVITE_FACTORY: RuntimeTypeAdapterFactory<PostInviteRequest> =
    RuntimeTypeAdapterFactory
        .of<PostInviteRequest>(PostInviteRequest::class.java, "product")
        .registerSubtype(SendTrackerInviteRequest::class.java, Product.TRACKER.name)
        .registerSubtype(SendInviteRequest::class.java, Product.KIDSWATCH.name)
        .registerSubtype(SendInvitePhoneLocationRequest::class.java, Product.PHONE_LOCATION.name)
