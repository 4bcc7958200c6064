/*
 * Request body with one action field, which is "ACCEPT" when the object is built without
 * arguments.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class RedeemInviteRequest(
    val action: String = "ACCEPT"
)
