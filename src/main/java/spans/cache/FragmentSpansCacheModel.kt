/*
 * Cached fragment record tied to a session, with events defaulting to empty.
 */
package spans.cache

data class FragmentSpansCacheModel(
    val id: Long,
    val name: String,
    val sessionId: Long,
    val events: List<FragmentSpansEventCacheModel> = ArrayList()
)
