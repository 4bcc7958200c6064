package app.auth3

/**
 * Security details.
 */
data class Security (
    val clientPublicKey: String
)
