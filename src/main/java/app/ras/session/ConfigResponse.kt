package app.ras.session

/**
 * Response received from the config service.
 */
data class ConfigResponse(val feature_config: String)
