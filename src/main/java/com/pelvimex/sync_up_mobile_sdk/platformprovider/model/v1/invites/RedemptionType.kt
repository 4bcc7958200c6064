package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

/** How an invite is redeemed. */
enum class RedemptionType {
    MSISDN
}
