package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward

/** Kind of reward. */
enum class Type {
    MESSAGE
}
