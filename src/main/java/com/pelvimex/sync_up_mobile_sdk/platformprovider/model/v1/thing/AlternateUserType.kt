package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

/** Kind of alternate user of a tracker. */
enum class AlternateUserType {
    SHARED
}
