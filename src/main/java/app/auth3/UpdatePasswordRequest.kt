package app.auth3

/**
 * Request data details.
 */
data class UpdatePasswordRequest(
    var oauthParams: Map<String, String>,
    val keyInfo: KeyInfo,
    val data: Data,
    var security: Security? = null
)
