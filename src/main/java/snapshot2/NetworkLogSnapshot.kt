/*
 * Value copy of a log's URL, headers and bodies, compared field by field.
 */
package snapshot2

internal data class NetworkLogSnapshot(
    val url: String?,
    val requestHeaders: Map<String, Any>?,
    var requestBody: String?,
    val responseHeaders: Map<String, Any>?,
    var response: String?,
)
