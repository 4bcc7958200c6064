/*
 * Immutable value with one enabled flag, with equals and copy supplied by the data class.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class PlaceToggleRequest(val enabled: Boolean)
