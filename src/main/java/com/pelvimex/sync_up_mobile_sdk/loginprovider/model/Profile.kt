/*
 * Holds a profile's email, user id, first name and last name; each may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.model

data class Profile(
    val email: String?,
    val userId: String?,
    val firstname: String?,
    val lastname: String?
)
