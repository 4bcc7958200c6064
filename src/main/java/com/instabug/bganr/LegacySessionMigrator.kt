/*
 * Turns old session directories into ANR reports. Each session's start time comes from a
 * start-time folder name, and sessions without one have their baseline marked as migrated and drop
 * out. The rest are sorted newest first and checked against exit info recorded before the next
 * newer session started. Each baseline is then renamed to trace-vld.txt or trace-mig.txt, and
 * buildAnrIncident turns the validated trace and saved state into an inserted report. A baseline
 * file is written for the current session before any of this.
 */
package com.instabug.bganr

import android.content.Context
import anr.AnrReport
import anr.AnrReportFactory
import anrcache.AnrReportsDbHelper
import com.instabug.commons.ExitInfo
import com.instabug.commons.ExitInfoExtractor
import com.instabug.commons.ExitInfoUtils
import com.instabug.commons.caching.ReproScreenshots
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.caching.StartTimeFiles
import com.instabug.commons.snapshot.SnapshotFiles
import com.instabug.commons.snapshot.StateSnapshotCaptor
import com.instabug.library.ReproScreenshotsCacheDirectory
import com.instabug.library.model.State
import identifier.UniqueId
import logging.getOrDefault
import logging.logDebugMessage
import logging.logFailure
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream

/**
 * Migrates background ANR sessions into ANR incidents.
 */
class LegacySessionMigrator(
    private val crashesCacheDir: SessionCacheDirectory,
    private val exitInfoExtractor: ExitInfoExtractor,
    private val reproScreenshotsDir: ReproScreenshotsCacheDirectory,
) : SessionMigrator {
    /**
     * The number after "-sst" in the start-time folder name is the start time; for example, a
     * folder named "s-sst1500" gives 1500. A missing folder, a non-numeric suffix or any exception
     * gives null for that session.
     */
    private fun parseSessionStartTime(session: File): Pair<File, Long?> {
        return runCatching {
            val sstFolder = StartTimeFiles.find(session)
            val sstFolderName = sstFolder?.name
            val sst = sstFolderName?.substringAfter("-sst")?.toLongOrNull()
            session to sst
        }.getOrDefault(
            session to null,
            "BG ANRs-> Couldn't extract session start time",
        )
    }

    private fun validateSession(
        context: Context,
        sessionAndMilli: Pair<File, Long?>,
        previousValidatedStartTime: Long,
    ) {
        val session = sessionAndMilli.first
        val milli = sessionAndMilli.second
        // With no baseline file, or a failed search, the method returns here and renames nothing.
        val baselineFile =
            runCatching { BackgroundAnrCacheDirectory.findBaselineFile(session) }.getOrDefault(
                null,
                "BG ANRs-> Error while searching for baseline file",
            ) ?: return

        // Any failure in this block, such as an extraction error, renames the baseline to
        // trace-mig.txt, so a failed check ends the same way as an invalid session.
        runCatching {
            // requireNotNull throws on a missing start time, and the failure handler catches it.
            // migrate filters such sessions out before this point.
            val reasonableAppExitInfo =
                exitInfoExtractor
                    .extract(context, requireNotNull(milli))
                    .infoList

            logDebugMessage("BG ANRs-> Reasonable Info for session ${session.name} $reasonableAppExitInfo")
            // Only exit info older than the next newer session's start counts. For the newest
            // session the bound is Long.MAX_VALUE, so every entry qualifies.
            val prominentAppExitInfo = reasonableAppExitInfo.lastOrNull { it.timestamp < previousValidatedStartTime }
            logDebugMessage("BG ANRs-> Prominent info for session ${session.name} $prominentAppExitInfo")

            // Valid only if the exit info is an anr, not a foreground one, and matches
            // the baseline trace file.
            val validSession =
                prominentAppExitInfo != null &&
                    ExitInfoUtils.isAnr(prominentAppExitInfo) &&
                    !ExitInfoUtils.isForeground(prominentAppExitInfo) &&
                    isMatchingTrace(baselineFile, prominentAppExitInfo)

            if (validSession) {
                logDebugMessage("BG ANRs-> An incident detected for session ${session.name}")
                SnapshotFiles.rename(baselineFile, "trace-vld.txt")
            } else {
                logDebugMessage("BG ANRs-> No incidents detected for session ${session.name}")
                SnapshotFiles.rename(baselineFile, "trace-mig.txt")
            }
        }.logFailure("BG ANRs-> Couldn't validate session")
            .onFailure { SnapshotFiles.rename(baselineFile, "trace-mig.txt") }
    }

    private fun markTimelessSessionMigrated(sessionAndMilli: Pair<File, Long?>) {
        runCatching {
            val session = sessionAndMilli.first
            val milli = sessionAndMilli.second
            // runCatching is inline, so this return leaves the whole function. Sessions that have
            // a start time are left for validateSession.
            if (milli != null) return
            val baselineFile = BackgroundAnrCacheDirectory.findBaselineFile(session)
            baselineFile?.let { SnapshotFiles.rename(it, "trace-mig.txt") }
            logDebugMessage("BG ANRs-> Session ${session.name} marked as migrated (no start time available)")
        }.logFailure("BG ANRs-> Couldn't mark timeless session as migrated")
    }

    private fun isMatchingTrace(
        baselineFile: File,
        exitInfo: ExitInfo,
    ): Boolean {
        val reasonableTraceWriter = TraceFileWriter(baselineFile)
        return ExitInfoUtils.matchesTrace(exitInfo, reasonableTraceWriter)
    }

    private fun findStateSnapshotFile(session: File): File? {
        // The primary snapshot file wins. The fallback is used only when the primary is missing,
        // and the result is null when neither exists.
        val stateSnapshot1 = StateSnapshotCaptor.getStateSnapshotFile(session)
        if (stateSnapshot1.exists()) return stateSnapshot1
        val stateSnapshot2 = StateSnapshotCaptor.getFallbackStateSnapshotFile(session)
        return if (stateSnapshot2.exists()) stateSnapshot2 else null
    }

    private fun buildAnrIncident(
        context: Context,
        session: File,
    ): AnrReport? {
        // Without a validated trace file, or when the search fails, the session yields no
        // incident.
        val traceFile =
            runCatching { BackgroundAnrCacheDirectory.findValidatedTraceFile(session) }.getOrDefault(
                null,
                "BG ANRs-> Error while searching for validated trace file",
            ) ?: return null

        val incidentResult =
            runCatching {
                val state = readState(session)
                // The screenshots directory is looked up only when a state was read; otherwise
                // null is passed to the factory.
                val screenshotFile = state?.let { ReproScreenshots.getScreenshotsDirectory(reproScreenshotsDir, it) }

                val incident =
                    AnrReportFactory().create(
                        context,
                        FileInputStream(traceFile),
                        state,
                        UniqueId.Factory.create(),
                        session.name,
                        screenshotFile,
                    )

                // A null report from the factory leaves the trace name unchanged and is returned
                // as null.
                if (incident != null) {
                    incident.setAnrState(1)
                    SnapshotFiles.rename(traceFile, "trace-mig.txt")
                    AnrReportsDbHelper.insert(incident)
                    logDebugMessage("BG ANRs-> Session ${session.name} migrated")
                }

                incident
            }

        // An exception while reading state, creating the report or inserting it renames the trace
        // to trace-mig.txt, and the result falls back to null.
        if (incidentResult.isFailure) {
            SnapshotFiles.rename(traceFile, "trace-mig.txt")
        }

        return incidentResult.getOrDefault(
            null,
            "BG ANRs-> Error while creating Anr incident.",
        )
    }

    private fun readState(session: File): State? {
        val stateSnapshotFile = findStateSnapshotFile(session) ?: return null
        return stateSnapshotFile
            .runCatching {
                // use closes both streams. An object of another type gives null through as?, and
                // any read error gives null through getOrNull.
                FileInputStream(this).use { fis ->
                    ObjectInputStream(fis).use { ois ->
                        ois.readObject() as? State
                    }
                }
            }.getOrNull()
    }

    private fun createBaselineFile(currentSessionDirectory: File) {
        runCatching {
            logDebugMessage("BG ANRs-> Creating baseline file for session ${currentSessionDirectory.name}")
            // A failure is only logged, so migration of old sessions continues without a baseline
            // for the current one.
            BackgroundAnrCacheDirectory.writeBaselineFile(currentSessionDirectory)
        }.logFailure("BG ANRs-> Couldn't create baseline file for current session.")
    }

    override fun migrate(ctx: Context): MigrationResult {
        // Read outside runCatching so the fallback result can still list every old session name.
        val sessions = crashesCacheDir.oldSessionsDirectories
        return runCatching {
            val currentSession = crashesCacheDir.currentSessionDirectory
            logDebugMessage("BG ANRs-> Current session id: ${currentSession?.name}")
            currentSession?.let { createBaselineFile(it) }

            // For example, start times 300, 200 and 100 are checked against Long.MAX_VALUE, 300
            // and 200 in turn, and the bound moves whether or not a session was valid.
            // sortedByDescending consumes the whole sequence, so every timeless session is marked
            // first. After that, each session is validated and built into an incident before the
            // next one is validated.
            var previousValidatedStartTime = Long.MAX_VALUE

            // Newest sessions first, so each one is validated against the start time of the one after it.
            val incidents =
                sessions
                    .asSequence()
                    .map { session ->
                        parseSessionStartTime(session)
                    }.onEach { markTimelessSessionMigrated(it) }
                    .filter { it.second != null }
                    .sortedByDescending { it.second }
                    .onEach { logDebugMessage("BG ANRs-> Validating session ${it.first.name}") }
                    .onEach { validateSession(ctx, it, previousValidatedStartTime) }
                    .onEach { previousValidatedStartTime = it.second ?: previousValidatedStartTime }
                    .mapNotNull { session -> buildAnrIncident(ctx, session.first) }
                    .toList()

            // migratedSessions names every old session, including timeless and invalid ones, while
            // incidents holds only the reports that were created. On failure, the incidents are
            // empty but the names remain.
            MigrationResult(
                incidents = incidents,
                migratedSessions = sessions.map { it.name },
            )
        }.getOrDefault(
            MigrationResult(emptyList(), sessions.map { it.name }),
            "Failed to migrate Background ANRs",
            isPrivate = false,
        )
    }
}
