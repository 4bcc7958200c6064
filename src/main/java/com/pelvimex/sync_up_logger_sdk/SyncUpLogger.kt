/*
 * Records log entries in a persistent store and reads them back. The five level methods each build
 * an entry stamped with the app's package name and insert it on a background coroutine, returning
 * before the write completes. The query and delete methods are suspend functions that call the
 * store directly, so the caller chooses the coroutine; an entry logged just before a query may not
 * be visible yet.
 */
package com.pelvimex.sync_up_logger_sdk

import android.content.Context
import android.util.Log

import com.pelvimex.sync_up_logger_sdk.models.LogType

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import app.logging2.LogEntry
import app.logstore.SessionsStore

class SyncUpLogger @Inject constructor(
    private val logEntryDao: SessionsStore,
    private val context: Context
) {
    /**
     * SupervisorJob keeps one failed insert from cancelling the scope, so later log calls still
     * run; Dispatchers.IO keeps the database work off the caller's thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // d, w, i, e and v store one entry each in the background, at the android.util.Log priority of the same letter.
    fun d(logType: LogType, tag: String, message: String) {
        // Each call launches its own coroutine, so entries logged in quick succession have no
        // guaranteed insertion order.
        scope.launch {
            logEntryDao.insertSession(
                LogEntry(
                    logType = logType,
                    tag = tag,
                    packageName = context.packageName,
                    logLevel = Log.DEBUG,
                    message = message
                )
            )
        }
    }

    fun w(logType: LogType, tag: String, message: String) {
        scope.launch {
            logEntryDao.insertSession(
                LogEntry(
                    logType = logType,
                    tag = tag,
                    packageName = context.packageName,
                    logLevel = Log.WARN,
                    message = message
                )
            )
        }
    }

    fun i(logType: LogType, tag: String, message: String) {
        scope.launch {
            logEntryDao.insertSession(
                LogEntry(
                    logType = logType,
                    tag = tag,
                    packageName = context.packageName,
                    logLevel = Log.INFO,
                    message = message
                )
            )
        }
    }

    fun e(logType: LogType, tag: String, message: String) {
        scope.launch {
            logEntryDao.insertSession(
                LogEntry(
                    logType = logType,
                    tag = tag,
                    packageName = context.packageName,
                    logLevel = Log.ERROR,
                    message = message
                )
            )
        }
    }

    fun v(logType: LogType, tag: String, message: String) {
        scope.launch {
            logEntryDao.insertSession(
                LogEntry(
                    logType = logType,
                    tag = tag,
                    packageName = context.packageName,
                    logLevel = Log.VERBOSE,
                    message = message
                )
            )
        }
    }

    /**
     * Deletes the entries logged before the given time (epoch milliseconds).
     */
    suspend fun deleteLogEntry(beforeMillis: Long) {
        // Delegates to the store's trim call; because this is a suspend function, the caller waits
        // for the delete, unlike the logging methods.
        logEntryDao.trimSessions(beforeMillis)
    }

    /**
     * Both timestamps are passed through unchanged to the store's range query, where they are
     * named startTime and endTime.
     */
    suspend fun getTagsInRange(startTimestamp: Long, endTimeStamp: Long): List<String> {
        return logEntryDao.getSessionIdsInRange(startTime = startTimestamp, endTime = endTimeStamp)
    }

    suspend fun getAllTags(): List<String> {
        return logEntryDao.getSessionIds()
    }

    /**
     * Returns full entries rather than tags, using the store's from/to range query with the
     * timestamps unchanged.
     */
    suspend fun getLogsInRange(startTimestamp: Long, endTimeStamp: Long): List<LogEntry> {
        return logEntryDao.getSessionsInRange(from = startTimestamp, to = endTimeStamp)
    }

    suspend fun getLogsInRangeForTag(startTimestamp: Long, endTimeStamp: Long, tag: String): List<LogEntry> {
        return logEntryDao.getSessionsInRangeFiltered(startTime = startTimestamp, endTime = endTimeStamp, logLevel = tag)
    }
}
