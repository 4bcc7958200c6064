package com.valsaro.pushhandlersdk.model

/**
 * Where a push sign-in request was made, as the push payload's "location" JSON carries it (read with Gson).
 */
data class Location(
    val latitude: String = "",
    val longitude: String = "",
    val address: String? = null
) {
    /** The place as the confirmation screen shows it. */
    fun formattedAddress(): String = address.orEmpty()
}
