/*
 * Holds the payload of a password update: transaction and user ids, a Password, and optional
 * flags, tokens and keys, with flowIndicator defaulting to profile.
 */
package app.auth3

data class Data(
    val transId: String,
    val userId: String,
    val flowIndicator: String = "profile",
    var password: Password,
    val allowSkip: Boolean? = null,
    val authorizationCode: String? = null,
    val sessionNumber: String? = null,
    val keyInfo: Array<String>? = null,
    val IAMLastPwdUpdateTimestamp: String? = null,
    val isDst: Boolean? = null,
    val actions: Array<String>? = null,
    val isValidPinSet: Boolean? = null,
    val email: String? = null,
    val isPortPinFlag: String? = null
)
