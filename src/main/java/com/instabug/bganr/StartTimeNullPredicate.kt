package com.instabug.bganr

/**
 * Filter predicate that checks whether the start time of a session entry was not provided.
 *
 * This exists as an object implementing [Function1] so it can be passed as a
 * first-class function to higher-order `Sequence` functions like `filter()`.
 *
 * @see SessionDirectoryMapper
 * @see SessionProcessingLogger
 */
internal object StartTimeNullPredicate : Function1<Pair<*, Long?>, Boolean> {
    /**
     * True only when the start time is null. The first element is ignored, so any pair type is
     * accepted.
     */
    override fun invoke(startTimeEntry: Pair<*, Long?>): Boolean {
        return startTimeEntry.second == null
    }
}
