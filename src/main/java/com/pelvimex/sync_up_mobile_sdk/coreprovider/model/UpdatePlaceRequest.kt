/*
 * Carries one patch step for a path, replacing by default.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

data class UpdatePlaceRequest(val op: String = "replace", val path: String, val value: Any)
