/*
 * Describes one stored log entry and gives helpers that turn Android Log priorities into library
 * levels and one-letter labels.
 */
package app.logging2

import android.util.Log
import com.pelvimex.sync_up_logger_sdk.LogLevels
import com.pelvimex.sync_up_logger_sdk.models.LogType

data class LogEntry(
    val id: Long = 0L,
    val logType: LogType,
    val timeMillis: Long = System.currentTimeMillis(),
    val tag: String,
    val packageName: String?,
    val logLevel: Int,
    val message: String?,
) {
    companion object LogEntryCompanion {
        /**
         * Only DEBUG, INFO, WARN and ERROR get their own level; VERBOSE, ASSERT and unknown values
         * all map to verbose.
         */
        fun toAndroidPriority(priority: Int): Int = when (priority) {
            Log.DEBUG -> LogLevels.debug
            Log.INFO -> LogLevels.info
            Log.WARN -> LogLevels.warn
            Log.ERROR -> LogLevels.error
            else -> LogLevels.verbose
        }

        /**
         * Unknown priorities fall back to V, the same as VERBOSE.
         */
        fun toLevelLabel(priority: Int): String = when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> "V"
        }
    }
}
