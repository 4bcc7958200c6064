/*
 * Immutable crash record whose description and user attributes may be null.
 */
package app.crash.metadata

data class CrashMetadata(
    val occurrenceId: String,
    val errorCode: String,
    val errorType: String,
    val errorDescription: String?,
    val userAttributes: Map<String, String>?
)
