package app.ras.session

/**
 * Request sent to the config service.
 */
data class ConfigRequest(val environment: String, val client_id: String, val trans_id: String, val platform: String, val os_version: String, val sdk_version: String)
