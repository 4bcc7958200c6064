package com.pelvimex.sync_up_mobile_sdk.loginprovider.login

/** How the sign-up page asks for a phone number. */
enum class DisplayType(val code: String) {
    OPTIONAL_PHONE("optional_phone")
}
