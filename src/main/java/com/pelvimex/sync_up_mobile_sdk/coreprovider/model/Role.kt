package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

/** Role of a person in a group. */
enum class Role {
    OWNER,
    MEMBER,
    INVITED_MEMBER
}
