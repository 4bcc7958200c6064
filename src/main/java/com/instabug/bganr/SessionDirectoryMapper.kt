package com.instabug.bganr

import android.content.Context
import java.io.File
import model.AnrReport

/**
 * Wraps [LegacySessionMigrator.createAnrIncident] in a [Function1] for functional composition.
 *
 * It exists to provide a single-responsibility unit
 * for mapping a session directory to an [AnrReport].
 *
 * @see LegacySessionMigrator.createAnrIncident
 * @see StartTimeNullPredicate
 * @see SessionProcessingLogger
 * @see StartTimeAssignAction
 * @see DirectoryStartTimeAction
 */
internal class SessionDirectoryMapper(
    private val migrator: LegacySessionMigrator,
    private val context: Context
) : Function1<Pair<File, *>, AnrReport?> {
    /**
     * Only the directory is used and the start time is ignored. Returns null whenever
     * createAnrIncident does.
     */
    override fun invoke(dirPair: Pair<File, *>): AnrReport? {
        val sessionDir = dirPair.first

        return with(migrator) {
            createAnrIncident(context, sessionDir)
        }
    }
}
