/*
 * Converts between date strings, Date values and Calendar values, and turns dates and durations
 * into display labels for activity, appointment, reminder and notification screens. Parsing
 * helpers read fixed SimpleDateFormat patterns in UTC, in the zone from LocaleModel.timeZone, in a
 * zone passed by the caller, or in the device default. Formatting helpers often go through
 * formatDate, and some go through formatDateAddTimezoneOffset. Most parsers catch failures and
 * return null, an empty string or the current time, so callers get a value instead of an
 * exception. Every call builds its own formatter, so no formatter is shared between calls.
 */
package com.pelvimex.sync_up_mobile_sdk.utils

import android.content.Context
import logging.Logger
import com.valsaro.kids.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat

object DateUtils {

    /**
     * Builds an elapsed-time label from milliseconds. For example, 5,700,000 ms is 1 hour and 95
     * minutes in total, and 95 - 60 = 35 gives "1 hr 35 mins ago". Under two minutes the singular
     * "min" is used, so 90,000 ms gives "1 min ago" and 0 gives "0 min ago".
     */
    private fun formatTimeDifferenceToHourAndMinutes(ms: Long): String {
        val formatForCallFlow: String = if (TimeUnit.MILLISECONDS.toHours(ms) < 1) {
            if (TimeUnit.MILLISECONDS.toMinutes(ms) < 2) {
                String.format("%1d min ago", TimeUnit.MILLISECONDS.toMinutes(ms))
            } else {
                String.format("%1d mins ago", TimeUnit.MILLISECONDS.toMinutes(ms))
            }

        } else {
            // Minutes left after whole hours are removed.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(ms) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ms))
            if (minutes < 2) {
                String.format("%1d hr %1d min ago", TimeUnit.MILLISECONDS.toHours(ms), minutes)
            } else {
                String.format("%1d hr %1d mins ago", TimeUnit.MILLISECONDS.toHours(ms), minutes)
            }
        }
        return formatForCallFlow
    }

    /**
     * Formats in the calendar's own zone, so the ISO offset follows that zone: "+05:30" for a zone
     * five and a half hours ahead, or "Z" when the offset is zero.
     */
    fun formatDateForActivityQuery(date: Calendar): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        dateFormat.timeZone = date.timeZone
        return dateFormat.format(date.time)
    }

    /**
     * Always formats in UTC with a literal Z, giving a millisecond-precision ISO string.
     */
    fun formatDateForPayload(date: Date): String {
        val millis = date.time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(Date(millis))
    }

    /**
     * Uses the device default zone, so the same instant can give a different day on devices in
     * different zones.
     */
    fun formatDateForActivityCache(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return format.format(date)
    }

    /**
     * The string's clock time is read in the device default zone. Any text after the seconds, such
     * as milliseconds, is ignored by parse. Returns null when parsing fails.
     */
    fun parseGroupForWeek(string: String): Calendar? {
        val getLocalDate = "yyyy-MM-dd'T'HH:mm:ss"
        var weekDate: Calendar? = null
        try {
            val dateTimeFormatter = SimpleDateFormat(getLocalDate, Locale.US)
            val date = dateTimeFormatter.parse(string)
            weekDate = Calendar.getInstance()
            weekDate.time = date
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return weekDate
    }

    /**
     * Same parsing as parseGroupForWeek: device default zone, and null on failure.
     */
    fun parseDateForActivityDateNew(string: String): Calendar? {
        val getLocalDate = "yyyy-MM-dd'T'HH:mm:ss"
        var activityDate: Calendar? = null
        try {
            val dateTimeFormatter = SimpleDateFormat(getLocalDate, Locale.US)
            val date = dateTimeFormatter.parse(string)
            activityDate = Calendar.getInstance()
            activityDate.time = date
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return activityDate
    }

    /**
     * The Calendar holds the parsed UTC instant, so reading its fields gives device-local values.
     * Returns null when the string does not match.
     */
    fun parseUTCtoLocal(string: String): Calendar? {
        val getLocalDate = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        var localTime: Calendar? = null
        val dateTimeFormatter = SimpleDateFormat(getLocalDate, Locale.US)
        dateTimeFormatter.timeZone = TimeZone.getTimeZone("UTC") // the string is in UTC

        try {
            val utcDate = dateTimeFormatter.parse(string) // Convert string to date

            // Convert to Local TimeZone
            localTime = Calendar.getInstance()
            localTime.time = utcDate

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return localTime
    }

    /**
     * Produces a key of the form "year:month" with the zero-based Calendar month, so a March date
     * gives "<year>:2". A parse failure leaves the builder empty and returns "".
     */
    fun parseGroupNameForMonth(dateStr: String): String {
        val getLocalDateString = "yyyy-MM-dd'T'HH:mm:ss"
        var groupName = StringBuilder()
        try {
            val dateTimeFormatter = SimpleDateFormat(getLocalDateString, Locale.US)
            val date = dateTimeFormatter.parse(dateStr)
            val localTime = Calendar.getInstance()
            localTime.time = date //set local time
            groupName = groupName.append(localTime.get(Calendar.YEAR)).append(":").append(localTime.get(Calendar.MONTH))
        } catch (exception: Exception) {
        }
        return groupName.toString()
    }

    /**
     * Uses the calendar's instant in the device default zone, for example "Monday - 05 Feb".
     */
    fun getFormattedDateForAppt(calendar: Calendar): String {
        val dateFormat = SimpleDateFormat("EEEE - dd MMM", Locale.US)
        return dateFormat.format(calendar.time)
    }

    /**
     * Parses the string as UTC, then shows its time in LocaleModel.timeZone as a 12-hour clock,
     * for example "03:45 PM". Returns "" when parseUTCtoLocal gives null.
     */
    fun getFormattedTimeForAppt(dateStr: String): String {
        val timeCalendar: Calendar? = parseUTCtoLocal(dateStr)

        val localTime: Date? = timeCalendar?.time
        val getShortClientTimeFormat = "hh:mm a"
        val sdf = SimpleDateFormat(getShortClientTimeFormat, Locale.US)

        // Sets the zone on the output formatter, not on the parsed value.
        sdf.timeZone = TimeZone.getTimeZone(LocaleModel.timeZone) // convert UTC Tz to local Tz

        return if (localTime == null) "" else sdf.format(localTime)
    }

    /**
     * Throws ParseException on text that does not match. The fields are read in the device default
     * zone, and the month is made 1-based, so March becomes 3.
     */
    @Throws(ParseException::class)
    fun getYearMonthDayFromString(dateString: String): Triple<Int, Int, Int>? {
        val getLocalDate = "yyyy-MM-dd"
        var yearMonthDay: Triple<Int, Int, Int>? = null
        val dateTimeFormatter = SimpleDateFormat(getLocalDate, Locale.US)
        val utcDate = dateTimeFormatter.parse(dateString) ?: return null  // Convert string to date
        val localTime = Calendar.getInstance()

        // Convert to Local TimeZone
        localTime.time = utcDate

        val year = localTime.get(Calendar.YEAR) // year
        val month = localTime.get(Calendar.MONTH) + 1 // month + 1
        val day = localTime.get(Calendar.DAY_OF_MONTH) // day

        yearMonthDay = Triple(year, month, day)
        return yearMonthDay
    }

    /**
     * Same as getYearMonthDayFromString, except the input is parsed as UTC. Near midnight the
     * local day can therefore differ from the UTC day in the string.
     */
    @Throws(ParseException::class)
    fun getYearMonthDayFromDateForAppt(dateString: String): Triple<Int, Int, Int>? {
        val getLocalDate = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        var yearMonthDay: Triple<Int, Int, Int>? = null
        val dateTimeFormatter = SimpleDateFormat(getLocalDate, Locale.US)
        dateTimeFormatter.timeZone = TimeZone.getTimeZone("UTC") // the string is in UTC
        val utcDate = dateTimeFormatter.parse(dateString) ?: return null  // Convert string to date
        val localTime = Calendar.getInstance()

        // Convert to Local TimeZone
        localTime.time = utcDate

        val year = localTime.get(Calendar.YEAR) // year
        val month = localTime.get(Calendar.MONTH) + 1 // month + 1
        val day = localTime.get(Calendar.DAY_OF_MONTH) // day

        yearMonthDay = Triple(year, month, day)
        return yearMonthDay
    }
    /**
     * Reads the clock time in the device default zone. A ParseException is swallowed and gives
     * null.
     */
    fun parseDateForActivityDate(string: String): Date? {
        val getLocalDate = "yyyy-MM-dd'T'HH:mm:ss"
        val dateFormat = SimpleDateFormat(getLocalDate, Locale.US)
        var date: Date? = null
        try {
            date = dateFormat.parse(string)
        } catch (e: ParseException) {
        }
        return date
    }

    /**
     * The trailing 'Z' is matched as a literal, so the clock time is taken as being in
     * LocaleModel.timeZone, not in UTC. Returns null on failure.
     */
    fun parseLocalToUTC(string: String): Calendar? {
        val getLocalDate = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        val dateTimeFormatter = SimpleDateFormat(getLocalDate, Locale.US)
        dateTimeFormatter.timeZone = TimeZone.getTimeZone(LocaleModel.timeZone) // the string is in the local Tz
        var localTime: Calendar? = null
        try {
            val localDate = dateTimeFormatter.parse(string) // Convert string to date

            localTime = Calendar.getInstance()
            localTime.time = localDate

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return localTime
    }
    /**
     * Shared formatter used by many helpers. A null date gives "", and a null zone means UTC. An
     * unknown zone ID falls back to GMT in TimeZone.getTimeZone. With shouldChangeLocale false,
     * day and month names follow the device locale instead of US English.
     */
    fun formatDate(date: Date?, pattern: String, defaultTimeZone: String?, shouldChangeLocale: Boolean = true): String {
        if (date == null) return ""
        val format = if (shouldChangeLocale) SimpleDateFormat(pattern, Locale.US) else SimpleDateFormat(pattern)
        format.timeZone = TimeZone.getTimeZone(defaultTimeZone ?: "UTC")
        return format.format(date)
    }

    fun formatDateAddTimezoneOffset(date: Date?, pattern: String, defaultTimeZone: String?, shouldChangeLocale: Boolean = true): String {
        if (date == null) return ""
        val dateGMT = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        dateGMT.time = date
        // Adds the zone's offset at that instant, with the DST saving only when DST applies, and
        // the result is formatted in UTC. For a zone with a raw offset of -8 h outside DST, the
        // shift is -8 h, or -28,800,000 ms. With UTC the offset is 0, so nothing moves.
        dateGMT.add(Calendar.MILLISECOND, TimeZone.getTimeZone(defaultTimeZone ?: "UTC").getOffset(dateGMT.timeInMillis))
        val format = if (shouldChangeLocale) SimpleDateFormat(pattern, Locale.US) else SimpleDateFormat(pattern)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(dateGMT.time)
    }

    /**
     * Parses in LocaleModel.timeZone. When parsing fails, it returns the current time instead of
     * null.
     */
    private fun parseDateWithFormat(format: SimpleDateFormat, dateInString: String, timeZone: String?): Date {
        format.timeZone = TimeZone.getTimeZone(LocaleModel.timeZone)
        return try {
            format.parse(dateInString)
        } catch (e: ParseException) {
            e.printStackTrace()
           Calendar.getInstance().time
        }
    }
    /**
     * Parses in LocaleModel.timeZone and formats as "MM/dd" in the given zone. Bad input yields
     * today's date.
     */
    fun formatDateToMonthAndDateFomat(dateInString: String, timeZone: String?): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone(LocaleModel.timeZone)
        val date = try {
            format.parse(dateInString)
        } catch (e: ParseException) {
            e.printStackTrace()
            Calendar.getInstance().time
        }
        return formatDate(date, "MM/dd", timeZone)
    }
    /**
     * Gives the full US month name, such as "March", or the current month if parsing fails.
     */
    fun formatDateToMonth(dateInString: String, timeZone: String?): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        return formatDate(parseDateWithFormat(format, dateInString, timeZone), "MMMM", timeZone)
    }
    /**
     * Chooses between the this_month resource, the last_month resource and a month name. A date
     * from the previous month, moved forward one month, lands in the current month and so gets
     * last_month. Older dates get a month name, formatted in UTC when timeZone is null.
     */
    fun formatActivityMonth(dateStr: String, context: Context, timeZone: String?): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone(LocaleModel.timeZone)
        val monthDate: Date = try {
            dateFormat.parse(dateStr)
        } catch (e: ParseException) {
            val c = Calendar.getInstance()
            e.printStackTrace()
            c.time
        }

        val calendar = Calendar.getInstance()
        calendar.time = monthDate
        // The shifted copy is only used to test for the previous month.
        calendar.add(Calendar.MONTH, 1)
        val nextMonthDate = calendar.time

        return if (isThisMonth(monthDate)) {
            String.format(Locale.US, "%s", context.getString(R.string.this_month))
        } else if (isThisMonth(nextMonthDate)) {
            String.format(Locale.US, "%s", context.getString(R.string.last_month))
        } else {
            formatMonth(monthDate, timeZone ?: "UTC")
        }
    }
    fun formatMonth(date: Date, timezone: String): String {
        return formatDate(date, "MMMM", timezone)
    }
    /**
     * Uses parseDate, so the clock time is read in the given zone and formatted back in that zone,
     * for example "Tuesday 03/12". Returns "" on parse failure.
     */
    fun formatNotificationCreatedDate(dateInString: String, defaultTimeZone: String?): String {
        val date = parseDate(dateInString, defaultTimeZone)
        val dateFormat = SimpleDateFormat("EEEE MM/dd", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone(defaultTimeZone ?: "UTC")
        return if (date == null) "" else dateFormat.format(date)
    }
    /**
     * Parses in the device default zone. A failure falls back to now, so a bad string shows
     * today's date.
     */
    fun formatDateToShortDate(dateInString: String, defaultTimeZone: String?): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val date = try {
            format.parse(dateInString)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
        return formatDate(date, "MM/dd/yy", defaultTimeZone)
    }
    /**
     * Input is UTC with milliseconds. Output is "MM/dd/yy" in the given zone, or today's date when
     * parsing fails.
     */
    fun formatDateForUpdatedDateShort(dateStr: String, defaultTimeZone: String?): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val updated = try {
            format.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
        return formatDate(updated, "MM/dd/yy", defaultTimeZone)
    }
    /**
     * Returns "" instead of a fallback date when the input does not parse.
     */
    fun formatDateForUpdatedDate(string: String, defaultTimeZone: String?): String? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            val updated = format.parse(string)
            formatDate(updated, "MM/dd/yy hh:mm a", defaultTimeZone)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }
    /**
     * Formats a known date as "MM/dd/yy hh:mm a" in the given zone.
     */
    fun formatDateForDeviceProfileUpdatedDate(date: Date, defaultTimeZone: String?): String? {
        return try {
            formatDate(date, "MM/dd/yy hh:mm a", defaultTimeZone)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Parses UTC input, shifts it by the zone offset and formats it as "MM/dd/yy". A parse failure
     * uses the current time.
     */
    fun formatDateUsingTimezoneOffset(dateStr: String, defaultTimeZone: String?): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val updated = try {
            format.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
        return formatDateAddTimezoneOffset(updated, "MM/dd/yy", defaultTimeZone)
    }


    /**
     * Labels the date with the today resource, the yesterday resource, or a weekday and date such
     * as "Friday 03/8". Yesterday is detected by adding one day and checking whether the result is
     * today. A parse failure falls back to now, which gives "today".
     */
    fun formatActivityDay(dateStr: String, context: Context, timezone: String): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone(LocaleModel.timeZone)
        val date: Date = try {
            dateFormat.parse(dateStr)
        } catch (e: ParseException) {
            val c = Calendar.getInstance()

            e.printStackTrace()
            c.time
        }

        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val tomorrowDate = calendar.time

        return when {
            isToday(date) -> context.getString(R.string.today)
            isToday(tomorrowDate) -> context.getString(R.string.yesterday)
            else -> formatDate(date, "EEEE MM/d", timezone)
        }
    }


    /**
     * The label uses the week's first day by the device locale's firstDayOfWeek. For the last-week
     * check, one week is added and compared with the current week number. isThisWeek compares
     * WEEK_OF_YEAR only.
     */
    fun formatActivityWeek(dateStr: String, context: Context, timezone: String): String {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        dateFormatter.timeZone = TimeZone.getTimeZone(LocaleModel.timeZone) // convert UTC Tz to local Tz
        val weekDate = try {
            dateFormatter.parse(dateStr)
        } catch (e: ParseException) {
            val c = Calendar.getInstance()
            e.printStackTrace()
            c.time
        }
        val weekFirstDayDate = Calendar.getInstance()
        weekFirstDayDate.time = weekDate
        val firstDayOfWeek = weekFirstDayDate.firstDayOfWeek
        // Moves the copy back or forward to the start of the week that holds weekDate.
        weekFirstDayDate.set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        val weekLastDayDate = Calendar.getInstance()
        weekLastDayDate.time = weekDate
        weekLastDayDate.add(Calendar.WEEK_OF_YEAR, 1)
        val weekDateLast = weekLastDayDate.time
        return when {
            isThisWeek(weekDate) -> context.getString(R.string.this_week)
            isThisWeek(weekDateLast) -> context.getString(R.string.lastWeek)
            else -> String.format("%s %s", context.getString(R.string.week_of), formatDate(weekFirstDayDate.time, "MM/d", timezone))
        }
    }

    /**
     * Any failure from the formatter is rethrown wrapped in a plain Exception, so callers must
     * catch Exception, not ParseException.
     */
    @Throws(Exception::class)
    fun stringToDate(dateFormat: java.text.DateFormat, str: String): Date? {
        return try {
            dateFormat.parse(str)
        } catch (e: Exception) {
            throw Exception(e)
        }
    }



    /**
     * Returns the hour (0–23) and the minute of the reminder time as clock values in the given
     * zone. The instant is shifted by the zone offset and then read in UTC.
     */
    fun getFormattedTimeForReminder(dateInString: String, defaultTimeZone: String?): Pair<Int, Int> {
        val date = parseDate(dateInString, defaultTimeZone)
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            time = date
            // The offset is the given zone's offset at that instant, DST included only when it
            // applies. The hour and minute are then read in UTC.
            add(Calendar.MILLISECOND,  TimeZone.getTimeZone(defaultTimeZone ?: "UTC").getOffset(timeInMillis))
        }.run {
            Pair(
                this.get(Calendar.HOUR_OF_DAY),
                this.get(Calendar.MINUTE)
            )
        }

    }
    /**
     * The 'Z' is matched literally, so the clock time is taken as being in defaultTimeZone, or in
     * UTC when that is null. Returns null on failure.
     */
    fun parseDate(string: String, defaultTimeZone: String?): Date? {

        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        dateFormatter.timeZone = TimeZone.getTimeZone(defaultTimeZone ?: "UTC")
        return try {
            dateFormatter.parse(string)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Gives "EEEE - MMM dd", and adds an ordinal suffix only when isNonOrdinalNeed is false. Days
     * 11–13 take "th". Other days take their suffix from the last digit, so 22 gives "nd", 23
     * gives "rd" and 31 gives "st".
     */
    fun getFormattedDateForReminder(dateInString: String, defaultTimeZone: String?, isNonOrdinalNeed: Boolean = true): String {
        val date = parseDate(dateInString, defaultTimeZone)
        val dateFormat = formatDateAddTimezoneOffset(date, "EEEE - MMM dd" , defaultTimeZone ?: "UTC")
        // The day number for the suffix is read the same way as the displayed date.
        val dateFormatNumberOnly = Integer.parseInt(formatDateAddTimezoneOffset(date, "dd", defaultTimeZone ?: "UTC"))
        val suffixCalculatedString = if (isNonOrdinalNeed) {
            dateFormat
        } else {
            when {
                dateFormatNumberOnly in 11..13 -> dateFormat + "th"
                dateFormatNumberOnly % 10 == 1 -> dateFormat + "st"
                dateFormatNumberOnly % 10 == 2 -> dateFormat + "nd"
                dateFormatNumberOnly % 10 == 3 -> dateFormat + "rd"
                else -> dateFormat + "th"
            }
        }

        return suffixCalculatedString
    }

    /**
     * Number of days in the date's month in the default zone, for example 29 for February in a
     * leap year.
     */
    fun daysInMonth(date: Date): Int {
        return Calendar.getInstance().run {
            time = date
            getActualMaximum(Calendar.DAY_OF_MONTH)
        }
    }

    /**
     * Builds a spaced label from seconds. 3725 s is 1 hour, 2 minutes and 5 seconds, and gives "1
     * hr 2 min ", with a trailing space. Seconds are left out whenever there is an hour. 45 gives
     * "45 sec", and 0 gives "".
     */
    fun formatSeconds(sec: Long): String {
        val hour = sec / 3600
        val min = (sec % 3600) / 60
        val seconds = sec % 60
        var str = ""
        if (hour > 0) {
            str += String.format(Locale.US, "%d %s ", hour, if (hour > 1) "hrs" else "hr")
        }
        if (min > 0) {
            str += String.format(Locale.US, "%d %s ", min, "min")
        }
        if (hour == 0L && seconds > 0) {
            str += String.format(Locale.US, "%d %s", seconds, "sec")
        }

        return str
    }

    /**
     * Clock-style label. 3725 gives "01:02:05", and 125 gives "02:05", because the hour part only
     * appears when it is not zero.
     */
    fun formatSecondsShort(sec: Long): String {
        val hour = sec / 3600
        val min = (sec % 3600) / 60
        val seconds = sec % 60
        var str = ""
        if (hour > 0) {
            str += String.format(Locale.US, "%02d:", hour)
        }
        str += String.format(Locale.US, "%02d:", min)
        str += String.format(Locale.US, "%02d", seconds)

        return str
    }


    /**
     * Midnight at the start of the date's day in the device default zone.
     */
    fun beginOfDay(date: Date): Date {
        return Calendar.getInstance().run {
            time = date
            this.set(Calendar.HOUR_OF_DAY, 0)
            this.set(Calendar.MINUTE, 0)
            this.set(Calendar.SECOND, 0)
            this.set(Calendar.MILLISECOND, 0)
            time
        }

    }

    /**
     * Current time in the given zone, or in UTC when the zone is null.
     */
    fun currentDayTimeCalendarInstance(defaultTimeZone: String?): Calendar {
        return Calendar.getInstance(TimeZone.getTimeZone(defaultTimeZone ?: "UTC"))
    }

    /**
     * Under two hours ago, it uses the local "min/hr ago" formatter. Between two hours and one day
     * ago, it uses Android's relative span with hour resolution. Anything older uses day
     * resolution. A null date gives "".
     */
    fun getRelativeTimestamp(date: Date?, defaultTimeZone: String?): String {
        if (date == null) {
            return ""
        }
        val twoHoursAgo = currentDayTimeCalendarInstance(defaultTimeZone)
        twoHoursAgo.add(Calendar.HOUR_OF_DAY, -2)
        val weekAgo = Calendar.getInstance(TimeZone.getTimeZone(defaultTimeZone ?: "UTC"))
        weekAgo.add(Calendar.DAY_OF_YEAR, -7)
        val dayAgo = Calendar.getInstance(TimeZone.getTimeZone(defaultTimeZone ?: "UTC"))
        dayAgo.add(Calendar.DAY_OF_YEAR, -1)
        return when {
            date.after(twoHoursAgo.time) -> formatTimeDifferenceToHourAndMinutes(System.currentTimeMillis() - date.time)
            date.before(twoHoursAgo.time) && date.after(dayAgo.time) -> android.text.format.DateUtils.getRelativeTimeSpanString(
                date.time, System.currentTimeMillis(), android.text.format.DateUtils.HOUR_IN_MILLIS
            ).toString()
            date.before(weekAgo.time) -> android.text.format.DateUtils.getRelativeTimeSpanString(
                date.time, System.currentTimeMillis(), android.text.format.DateUtils.DAY_IN_MILLIS
            ).toString()
            else -> android.text.format.DateUtils.getRelativeTimeSpanString(
                date.time, System.currentTimeMillis(), android.text.format.DateUtils.DAY_IN_MILLIS
            ).toString()
        }
    }

    /**
     * A null date gives null. An exception while formatting is logged and also gives null.
     */
    fun defaultFormatWithLocalTimezone(date: Date?): String? {
        return try {
            date?.let {
                formatDate(date, "yyyy-MM-dd'T'HH:mm:ssXXX", LocaleModel.timeZone)
            }
        } catch (e: Exception) {
            Logger.logException(e)
            null
        }
    }
    /**
     * Same UTC ISO pattern as defaultFormat, but with the device default locale.
     */
    fun defaultFormatWithoutLocale(date: Date): String {
        return formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "UTC", shouldChangeLocale = false)
    }

    /**
     * The argument is treated as seconds and multiplied by 1000 before formatting in UTC. On an
     * exception, the exception's text is returned in place of a timestamp.
     */
    fun getTimestampFromEpochMilliSecs(epochSecs: Long): String {
        var utcTime = ""
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            utcTime = sdf.format(Date(epochSecs * 1000))
        } catch (e: Exception) {
            e.printStackTrace()
            return e.toString()
        }
        return utcTime
    }

    /**
     * Device default zone, with no space before the AM/PM marker, for example "03/12/2024
     * 09:05AM".
     */
    fun formatDateForTestNotification(date: Date): String {
        return SimpleDateFormat("MM/dd/yyyy hh:mma", Locale.US).format(date)
    }
    /**
     * Uses Joda-Time's local time in its default zone. The order is day, month, year, and the
     * month is already 1-based.
     */
    fun getCurrentDayMonthYear(): Triple<Int, Int, Int> {
        return LocalDateTime().run {
            Triple(dayOfMonth, monthOfYear, year)
        }
    }
    /**
     * Same as parseDate with a zone: null on failure.
     */
    fun getDateFromDateString(dateInString: String, defaultTimeZone: String?): Date? {
        return parseDate(dateInString, defaultTimeZone)
    }

    /**
     * Subtracts whole calendar days from now in the default zone, then writes the instant as UTC.
     * DateFormat.format accepts the Long as epoch milliseconds.
     */
    fun getDateDaysAgo(daysAgo: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo)
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(calendar.timeInMillis)
    }

    /**
     * Time only, such as "09:05 PM", in LocaleModel.timeZone. A null date gives "".
     */
    fun formatDateForUpdatedDate(date: Date?): String {
        if (date == null) {
            return ""
        }
        val sdf = SimpleDateFormat("hh:mm a", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone(LocaleModel.timeZone)
        return sdf.format(date)
    }

    /**
     * UTC ISO string with milliseconds and US locale, built through formatDate.
     */
    fun defaultFormat(date: Date): String {
        return formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "UTC")
    }

    /**
     * Never returns null. An unparseable string is recorded and replaced by the current time.
     */
    fun parseDateFromPayload(dateStr: String): Date {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            dateFormatter.parse(dateStr) ?: Date()
        } catch (e: Exception) {
            Logger.recordException(e)
            Date()
        }
    }

    /**
     * The trailing X reads the zone designator as the offset, so "Z" means UTC. Returns null on
     * failure.
     */
    fun parseDateWithTimeZoneDesignator(dateInString: String): Date? {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US)
        return try {
            format.parse(dateInString)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Joda-Time's ISO parser accepts several ISO forms, with or without milliseconds or an offset.
     * A failure is logged and gives null.
     */
    fun parseDate(string: String): Date? {
        return try {
            DateTime.parse(string, ISODateTimeFormat.dateTimeParser()).toDate()
        } catch (e: Exception) {
            Logger.logException(e)
            null
        }
    }

    /**
     * True when the date's month and year match the current ones in the device default zone.
     */
    fun isThisMonth(date: Date): Boolean {
        val c = Calendar.getInstance()
        c.time = Date()
        val month = c.get(Calendar.MONTH)
        val year = c.get(Calendar.YEAR)
        c.time = date
        return c.get(Calendar.MONTH) == month && c.get(Calendar.YEAR) == year
    }

    /**
     * Compared against today in the device default zone.
     */
    fun isToday(date: Date): Boolean {
        return android.text.format.DateUtils.isToday(date.time)
    }

    /**
     * Only the week number is compared, so the same week number in another year also matches.
     */
    fun isThisWeek(date: Date): Boolean {
        val c = Calendar.getInstance()
        c.time = Date()
        val week = c.get(Calendar.WEEK_OF_YEAR)
        c.time = date
        return c.get(Calendar.WEEK_OF_YEAR) == week
    }
    /**
     * Calendar.DATE arithmetic in the default zone. Negative values move backwards.
     */
    fun addDays(date: Date, days: Int): Date {
        return Calendar.getInstance().run {
            time = date
            add(Calendar.DATE, days)
            time
        }

    }

    /**
     * Formats the calendar's instant in UTC, whatever zone the calendar carries.
     */
    fun localToUtcString(calendar: Calendar): String {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormatter.format(calendar.time)
    }
    /**
     * Last millisecond of the date's day in the device default zone.
     */
    fun endOfDay(date: Date): Date {
        return Calendar.getInstance().run {
            time = date
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
            time
        }
    }

    /**
     * True when day of month, month and year all match in the device default zone. The time of day
     * is ignored.
     */
    fun isSameDay(day1: Date, day2: Date): Boolean {
        val cal1 = Calendar.getInstance()
        cal1.time = day1
        val cal2 = Calendar.getInstance()
        cal2.time = day2
        return cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)

    }

    fun nextDay(date: Date): Date {
        return addDays(date, 1)
    }

    /**
     * Sets the hour of the date's day and clears minutes, seconds and milliseconds.
     */
    fun dateAtHour(date: Date, hours: Int): Date {
        return Calendar.getInstance().run {
            time = date
            set(Calendar.HOUR_OF_DAY, hours)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            time
        }

    }

    /**
     * Midnight on the first day of the date's month, in the default zone.
     */
    fun beginOfMonth(date: Date): Date {
        return Calendar.getInstance().run {
            time = date
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            time
        }

    }

    /**
     * Takes epoch milliseconds and returns year, 1-based month and day in the device default zone.
     */
    fun getYearMonthDayFromTimeStamp(timeStamp: Long): Triple<Int, Int, Int> {
        val cal = Calendar.getInstance()
        cal.time = Date(timeStamp)
        return Triple(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE))
    }

    /**
     * Pattern "Z" gives an RFC 822 offset such as "-0800". The formatter keeps its default zone,
     * so the offset is the device zone's at the calendar's instant.
     */
    fun getTimeZoneOffset(date: Calendar): String {
        val sdf = SimpleDateFormat("Z", Locale.getDefault())
        return sdf.format(date.timeInMillis)
    }

    /**
     * True when the date is more than 150 minutes (2.5 hours) before now. A null date counts as
     * not old.
     */
    fun isBatteryUpdateTimeOld(date: Date?): Boolean {

        if (date == null) {
            return false
        }

        val calender = Calendar.getInstance()
        calender.add(Calendar.MINUTE, -150)

        return date.before(calender.time)
    }

    /**
     * True when the date is more than 24 hours before now. Null gives false.
     */
    fun isUpdateTime24HourAgo(date: Date?): Boolean {

        if (date == null) {
            return false
        }

        val oneDayAgo = Calendar.getInstance().apply {
            this.add(Calendar.HOUR, -24)
        }

        return date.before(oneDayAgo.time)
    }

    fun beginOfWeek(date: Date): Date {
        return Calendar.getInstance().run {
            time = date
            // Set before DAY_OF_WEEK so the week runs Monday to Sunday and a Sunday goes back six
            // days to its Monday.
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) // set first day of week to Monday
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            time
        }

    }

}
