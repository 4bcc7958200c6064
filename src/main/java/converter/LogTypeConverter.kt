package converter

import androidx.room.TypeConverter
import com.pelvimex.sync_up_logger_sdk.models.LogType

/**
 * Room type converter of the logger database: a [LogType] is stored by its name.
 */
class LogTypeConverter {
    @TypeConverter
    fun fromLogType(logType: LogType?): String? = logType?.name

    @TypeConverter
    fun toLogType(value: String?): LogType? = value?.let { LogType.valueOf(it) }
}
