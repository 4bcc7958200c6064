package app.logstore

import app.logging2.LogEntry

/**
 * Every operation is a suspend function and must be called from a coroutine; ranges are given as
 * start and end Long values.
 */
interface SessionsStore {
    /** To insert a session log entry */
    suspend fun insertSession(session: LogEntry): Long

    /** To get Unique sessionIds in range between start-> end */
    suspend fun getSessionIdsInRange(startTime: Long, endTime: Long): List<String>

    /**
     * To get session of type log entry in range between start-> end
     */
    suspend fun getSessionsInRangeFiltered(
        startTime: Long,
        endTime: Long,
        logLevel: String,
    ): List<LogEntry>

    /** To get sessions of type log entry in range between from-> to */
    suspend fun getSessionsInRange(from: Long, to: Long): List<LogEntry>

    /** To get unique session ids */
    suspend fun getSessionIds(): List<String>

    /**
     * To delete the session logs stamped before the given time
     * */
    suspend fun trimSessions(before: Long)
}
