package com.instabug.bganr

import logging.logDebugMessage
import java.io.File

/**
 * Stateless side-effect-only action that logs the name of the session directory
 * currently being processed.
 *
 * It exists to provide a single-responsibility, composable logging unit that can be used
 * in functional pipelines (like [Sequence.onEach]) without cluttering the main transformation logic.
 *
 * @see StartTimeNullPredicate
 * @see StartTimeAssignAction
 * @see DirectoryStartTimeAction
 * @see SessionDirectoryMapper
 */
internal object SessionProcessingLogger : Function1<Pair<File, *>, Unit> {
    /**
     * Logs only the directory name, not its path, and ignores the second element. Returning Unit
     * lets onEach pass entries through unchanged.
     */
    override fun invoke(directoryEntry: Pair<File, *>) {
        logDebugMessage("BG ANRs-> Processing session ${directoryEntry.first.name}")
    }
}
