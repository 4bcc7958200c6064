package analytics

/**
 * Represents an SDK event using its key and how many times
 * it was called.
 */
data class SDKEvent(
    val key: String,
    val count: Int
)
