package com.instabug.bganr

import kotlin.jvm.internal.Ref

/**
 * Stores the start time of a session entry into [startTimeRef] for functional composition.
 * The start time is required to be present.
 *
 * @see DirectoryStartTimeAction
 * @see SessionDirectoryMapper
 * @see SessionProcessingLogger
 */
internal class StartTimeAssignAction(
    private val startTimeRef: Ref.LongRef
) : Function1<Pair<*, Long?>, Unit> {
    override fun invoke(dirAndStartTime: Pair<*, Long?>) {
        // Throws IllegalArgumentException on a null start time, so null entries must not reach
        // this action.
        startTimeRef.element = requireNotNull(dirAndStartTime.second)
    }
}
