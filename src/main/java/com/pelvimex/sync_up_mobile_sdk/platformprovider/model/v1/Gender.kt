package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

/** Gender of a pet. */
enum class Gender {
    MALE, FEMALE
}
