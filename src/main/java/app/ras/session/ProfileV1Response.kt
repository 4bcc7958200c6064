/*
 * Gson target for the V1 profile reply; each part is untyped and may be null.
 */
package app.ras.session

data class ProfileV1Response(
    val associatedLines: Any?,
    val extendedLines: Any?,
    val iamProfile: Any?,
)
