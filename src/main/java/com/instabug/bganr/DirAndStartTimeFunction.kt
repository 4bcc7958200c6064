/*
 * Exposes the migrator's toDirAndStartTime as a function value of type (File) -> Pair, delegating
 * each call unchanged.
 */
package com.instabug.bganr

import java.io.File

private class DirAndStartTimeFunction(val receiver: LegacySessionMigrator) : (File) -> Pair<File, Long?> {
    override fun invoke(p0: File): Pair<File, Long?> {
        return toDirAndStartTime(p0)
    }

    fun toDirAndStartTime(path: File): Pair<File, Long?> {
        return receiver.toDirAndStartTime(path)
    }
}
