package com.instabug.bganr

import android.content.Context
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Wraps [LegacySessionMigrator.validateSessionOf] in a [Function1] for functional composition,
 * passing along the start time held by [startTimeRef].
 *
 * @see StartTimeAssignAction
 * @see SessionDirectoryMapper
 * @see SessionProcessingLogger
 */
internal class DirectoryStartTimeAction(
    private val migrator: LegacySessionMigrator,
    private val context: Context,
    private val startTimeRef: Ref.LongRef
) : Function1<Pair<File, Long?>, Unit> {
    /**
     * Reads startTimeRef when invoked, so it uses the value StartTimeAssignAction stored last,
     * alongside this entry's own start time.
     */
    override fun invoke(dirAndStartTime: Pair<File, Long?>) {
        migrator.validateSessionOf(context, dirAndStartTime, startTimeRef.element)
    }
}
