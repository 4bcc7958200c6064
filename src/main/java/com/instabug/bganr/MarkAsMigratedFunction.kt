package com.instabug.bganr

import java.io.File

/**
 * Wraps [LegacySessionMigrator.markAsMigratedIfNoStartTime] in a [Function1] for functional composition.
 *
 * @see SessionDirectoryMapper
 * @see SessionProcessingLogger
 */
internal class MarkAsMigratedFunction(
    private val receiver: LegacySessionMigrator
) : Function1<Pair<File, Long?>, Unit> {
    /**
     * Passes the directory and its start time through unchanged. The start time may be null.
     */
    override fun invoke(dirAndStartTime: Pair<File, Long?>) {
        with(receiver) {
            markAsMigratedIfNoStartTime(dirAndStartTime)
        }
    }
}
