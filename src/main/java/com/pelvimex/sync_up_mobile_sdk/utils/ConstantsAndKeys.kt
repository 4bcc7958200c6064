package com.pelvimex.sync_up_mobile_sdk.utils

/** Build-wide constants of the SDK. */
object ConstantsAndKeys {
    /** Store channel of this build; "release" only for store builds. */
    const val APP_STORE = "debug"
}
