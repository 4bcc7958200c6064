package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

/** Side of an access invite the user is on (query "role"). */
enum class Role {
    INVITER, INVITEE
}
