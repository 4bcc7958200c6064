/*
 * Request body holding one required flag that turns private mode on or off.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class TogglePrivateModeRequest(
    val enabled: Boolean
)
