package app.ras.session

/**
 * Response holding the public cert keys.
 */
data class PublicCertResponse(val keys: List<String>)
