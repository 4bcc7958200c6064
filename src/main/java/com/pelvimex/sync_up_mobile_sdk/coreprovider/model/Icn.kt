/*
 * Carries a single integer version number as an immutable value.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class Icn(
    val version: Int
)
