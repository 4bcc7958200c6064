/*
 * Wraps one optional ID token string in a single-field data class.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

data class IdTokenBody(val idToken: String?)
