/*
 * Wraps one required integer version; Kotlin allows the trailing comma.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class ToS(
    val version: Int,
)
