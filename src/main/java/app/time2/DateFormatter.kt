/*
 * Formats epoch milliseconds or a Date with a caller-supplied SimpleDateFormat pattern, using the
 * US locale and the default time zone.
 */
package app.time2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {
    fun formatMillis(time: Long, pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return formatDate(calendar.time, pattern)
    }

    fun formatDate(time: Date, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.US).format(time)
    }
}
