/*
 * Pairs a list of incidents with a list of migrated session files, which may contain nulls.
 */
package com.instabug.bganr

import java.io.File

internal data class MigrationResult(
    val incidents: List<*>,
    val migratedSessions: List<File?>
)
