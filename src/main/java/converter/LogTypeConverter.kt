package converter

import com.pelvimex.sync_up_logger_sdk.models.LogType

/**
 * Room type converter of the logger database: a [LogType] is stored by its name.
 */
class LogTypeConverter {
    fun fromLogType(logType: LogType?): String? = logType?.name

    fun toLogType(value: String?): LogType? = value?.let { LogType.valueOf(it) }
}
