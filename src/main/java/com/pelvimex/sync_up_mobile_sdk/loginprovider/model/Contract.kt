/*
 * Holds one contract's identifiers and status; every field, and each entry in the link-type list,
 * may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.model

data class Contract(
    val userId: String?,
    val msisdn: String?,
    val email: String?,
    val status: String?,
    val nickname: String?,
    val linkTypes: List<String?>?
)
