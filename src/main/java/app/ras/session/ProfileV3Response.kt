package app.ras.session

/**
 * Profile response holding the user's first name.
 */
data class ProfileV3Response(val firstName: String)
