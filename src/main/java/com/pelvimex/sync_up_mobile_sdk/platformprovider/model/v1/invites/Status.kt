package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

/** State of an access invite. */
enum class Status {
    UNCLAIMED, CLAIMED
}
