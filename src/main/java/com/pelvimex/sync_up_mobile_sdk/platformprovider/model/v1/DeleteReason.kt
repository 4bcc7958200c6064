package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

/** Why a device was removed from its thing. */
enum class DeleteReason {
    USER_REQUEST, REPLACED
}
