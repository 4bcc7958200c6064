package com.valsaro.core.util

import android.content.Context
import android.content.res.Resources
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.EdgeGeofenceDetectionConfigSchedule
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.Months
import org.joda.time.Years
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Dates and times of schedules (school mode, alarms, tasks, virtual boundaries) and of the activity
 * and highlight screens. The platform exchanges dates as "yyyy-MM-dd" and times as 24-hour "HH:mm";
 * screens show dates as "MM/dd/yyyy" and times as "h:mm a".
 */
object ScheduleDateTimeUtils {

    private const val BACKEND_DATE = "yyyy-MM-dd"
    private const val BACKEND_TIME = "HH:mm"
    private const val FRONTEND_DATE = "MM/dd/yyyy"
    private const val FRONTEND_TIME = "h:mm a"
    private const val ISO_UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    private const val ISO_UTC_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private const val ISO_MINUTE = "yyyy-MM-dd'T'HH:mm"
    private const val ISO_ZONE = "yyyy-MM-dd'T'HH:mm:ssXXX"
    private const val MINUTES_PER_DAY = 24 * 60
    private val DAY_NAMES = listOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")

    /** Callers that hold the helper as an instance reach the same object. */
    val instance: ScheduleDateTimeUtils
        get() = this

    val backendDateFormat: SimpleDateFormat
        @JvmName("backendDateFormat") get() = format(BACKEND_DATE)

    val backendTimeFormat: SimpleDateFormat
        get() = format(BACKEND_TIME)

    val currentDate: Date
        @JvmName("currentDateValue") get() = Date()

    val currentDateTimeWithZone: String
        get() = format(ISO_ZONE).format(Date())

    private fun format(pattern: String, utc: Boolean = false) = SimpleDateFormat(pattern, Locale.US).apply {
        if (utc) timeZone = TimeZone.getTimeZone("UTC")
    }

    private fun parse(pattern: String, text: String?, utc: Boolean = false): Date? =
        try {
            text?.let { format(pattern, utc).parse(it.trim()) }
        } catch (e: ParseException) {
            null
        }

    /** A platform UTC time, with or without its milliseconds (trips come with them). */
    private fun parseIsoUtc(text: String?, utc: Boolean = true): Date? = parse(ISO_UTC_MILLIS, text, utc) ?: parse(ISO_UTC, text, utc)

    private fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    private fun minutesOfDay(backendTime: String): Int? =
        parse(BACKEND_TIME, backendTime)?.let { calendarOf(it) }?.let {
            it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE)
        }

    private fun frontendMinutesOfDay(frontendTime: String): Int? =
        parse(FRONTEND_TIME, frontendTime)?.let { calendarOf(it) }?.let {
            it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE)
        }

    private fun frontendTimeOfMinutes(minutes: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, (minutes % MINUTES_PER_DAY) / 60)
        calendar.set(Calendar.MINUTE, minutes % 60)
        return format(FRONTEND_TIME).format(calendar.time)
    }

    fun getBackendDateFormat(): SimpleDateFormat = format(BACKEND_DATE)

    fun getCurrentDate(): Date = Date()

    /** Today as "yyyy-MM-dd", or for display as "MM/dd/yyyy". */
    fun getCurrentDateString(backend: Boolean): String =
        format(if (backend) BACKEND_DATE else FRONTEND_DATE).format(Date())

    /** The time now as "HH:mm", or for display as "h:mm a". */
    fun getCurrentTime(backend: Boolean): String =
        format(if (backend) BACKEND_TIME else FRONTEND_TIME).format(Date())

    fun getCurrentFrontendTime(): String = format(FRONTEND_TIME).format(Date())

    /** The date five minutes from now, "yyyy-MM-dd" (a schedule starting now falls on that day). */
    fun getDateFiveMinutesAhead(): String =
        format(BACKEND_DATE).format(Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5)))

    /** The start a new school-mode schedule offers: the next full hour, "HH:mm". */
    fun getDefaultStartTime(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.HOUR_OF_DAY, 1)
        calendar.set(Calendar.MINUTE, 0)
        return format(BACKEND_TIME).format(calendar.time)
    }

    fun addDays(date: Date, days: Int): Date = calendarOf(date).apply { add(Calendar.DAY_OF_YEAR, days) }.time

    /** "HH:mm" to "h:mm a"; a text that is no backend time is returned as it is. */
    fun convertBackendToFrontendTime(time: String?): String =
        parse(BACKEND_TIME, time)?.let { format(FRONTEND_TIME).format(it) } ?: time.orEmpty()

    /** "h:mm a" to "HH:mm"; a text that is no display time is returned as it is. */
    fun convertFrontendToBackendTime(time: String?): String =
        parse(FRONTEND_TIME, time)?.let { format(BACKEND_TIME).format(it) } ?: time.orEmpty()

    /** The days an alarm repeats on ("Mon, Tue"), or a one-time alarm's day ("Tue, May 4"); null when it has neither. */
    fun getAlarmDaysLabel(alarm: Alarm, res: Resources): String? {
        val schedule = alarm.repeatingSchedule ?: return alarm.startDate?.let { formatWeekdayMonth(formatBackendDate(it)) }
        val days = listOf(schedule.sunday, schedule.monday, schedule.tuesday, schedule.wednesday,
            schedule.thursday, schedule.friday, schedule.saturday)
        return days.mapIndexedNotNull { index, day -> if (day) DAY_NAMES[index].take(3) else null }
            .joinToString(", ").ifEmpty { null }
    }

    /** "MM/dd/yyyy" to "yyyy-MM-dd"; a text in neither form is returned as it is. */
    fun convertFrontendToBackendDate(date: String): String =
        parse(FRONTEND_DATE, date)?.let { format(BACKEND_DATE).format(it) } ?: date

    /** A platform date, with or without its time part, as "yyyy-MM-dd". */
    fun formatBackendDate(date: String): String =
        if (date.length >= BACKEND_DATE.length) date.substring(0, BACKEND_DATE.length) else date

    /** "yyyy-MM-dd" as "MM/dd/yyyy"; a text that is no backend date is returned as it is. */
    fun formatDateForDisplay(date: String): String =
        parse(BACKEND_DATE, date)?.let { format(FRONTEND_DATE).format(it) } ?: date

    /** A display time given as "h:mm a" (or already "HH:mm") as the platform's "HH:mm". */
    fun formatTimeMinute(time: String): String = convertFrontendToBackendTime(time)

    /** "yyyy-MM-dd" as "Tuesday, May 4". */
    fun formatWeekdayDate(date: String): String =
        parse(BACKEND_DATE, date)?.let { format("EEEE, MMMM d").format(it) } ?: date

    /** "yyyy-MM-dd" as "Tue, May 4". */
    fun formatWeekdayMonth(date: String): String =
        parse(BACKEND_DATE, date)?.let { format("EEE, MMM d").format(it) } ?: date

    /** "yyyy-MM-dd" as "Tue 5/4". */
    fun formatWeekdayShort(date: String): String =
        parse(BACKEND_DATE, date)?.let { format("EEE M/d").format(it) } ?: date

    /** An activity day ("yyyy-MM-dd...") as "Tuesday, May 4". */
    fun formatWeekdayMonthDay(date: String): String =
        parse(BACKEND_DATE, formatBackendDate(date))?.let { format("EEEE, MMMM d").format(it) } ?: date

    fun formatMonthAbbrevDay(date: String): String =
        parse(BACKEND_DATE, formatBackendDate(date))?.let { format("MMM d").format(it) } ?: date

    fun formatDateMonthSlashDay(date: Date): String = format("M/d").format(date)

    fun formatFrontendDate(date: Date): String = format(FRONTEND_DATE).format(date)

    fun formatFrontendTime(date: Date): String = format(FRONTEND_TIME).format(date)

    /**
     * The display time of a backend "HH:mm" moved by the given minutes, as "h:mm a"; with 0 it is
     * the time itself.
     */
    fun formatTimeRangeDash(time: String, minutes: Int): String =
        minutesOfDay(time)?.let { frontendTimeOfMinutes(it + minutes) } ?: time

    /** The display end ("h:mm a") of a schedule that starts at "HH:mm" and lasts the given seconds. */
    fun addSecondsToTime(time: String, seconds: Int): String = formatTimeRangeDash(time, seconds / 60)

    /** Minutes from a display start to a display end ("h:mm a"), past midnight if need be; null if either is no time. */
    fun getDurationMinutes(start: String?, end: String?): Int? {
        val from = start?.let { frontendMinutesOfDay(it) } ?: return null
        val to = end?.let { frontendMinutesOfDay(it) } ?: return null
        return (to - from + MINUTES_PER_DAY) % MINUTES_PER_DAY
    }

    /** The end of a schedule that starts at "HH:mm" and lasts the given hours and minutes. */
    fun addOffsetToTime(time: String, hours: Int, minutes: Int): String =
        "${formatTimeRangeDash(time, 0)} - ${formatTimeRangeDash(time, hours * 60 + minutes)}"

    fun addOffsetToTimeRange(time: String, hours: Int, minutes: Int): String =
        formatTimeRangeDash(time, hours * 60 + minutes)

    fun getEndTime(time: String, hours: Int, minutes: Int): String = addOffsetToTimeRange(time, hours, minutes)

    /** The latest end a virtual-boundary schedule may have: eight hours after its display start. */
    fun addEightHours(time: String): String =
        frontendMinutesOfDay(time)?.let { frontendTimeOfMinutes(it + 8 * 60) } ?: time

    /** A school-mode start: "yyyy-MM-dd HH:mm". */
    val backendDateTimeFormat: SimpleDateFormat
        get() = format("$BACKEND_DATE $BACKEND_TIME")

    val backendActivityDataTimeFormat: SimpleDateFormat
        get() = format(ISO_MINUTE)

    /** "Tue, May 4". */
    val weekdayMonthFormat: SimpleDateFormat
        get() = format("EEE, MMM d")

    fun formatIsoMinute(date: Date): String = format(ISO_MINUTE).format(date)

    /** The hours of a one-time schedule starting at "yyyy-MM-dd'T'HH:mm" and lasting the given minutes: "3:00 PM - 4:00 PM". */
    fun formatTimeRangeWithMinutes(start: String, minutes: Int, res: Resources): String =
        parse(ISO_MINUTE, start)?.let { formatRepeatScheduleRange(format(BACKEND_TIME).format(it), minutes, res) } ?: start

    /** The days of a recurring schedule: "Mon, Wed". */
    fun formatDayList(days: List<String>, res: Resources): String = days.joinToString(", ")

    /** The hours of a recurring schedule starting at "HH:mm" and lasting the given minutes: "3:00 PM - 4:00 PM". */
    fun formatRepeatScheduleRange(time: String, minutes: Int, res: Resources): String = addOffsetToTime(time, 0, minutes)

    fun toMinutes(hours: Int, minutes: Int): Int = hours * 60 + minutes

    fun minutesToHours(minutes: Int): Int = minutes / 60

    fun getMinuteOfHour(minutes: Int): Int = minutes % 60

    /** Whole minutes of a time spent given in seconds. */
    fun getMinutesComponent(seconds: Double?): Long = TimeUnit.SECONDS.toMinutes((seconds ?: 0.0).toLong())

    /** True when the display start ("h:mm a") lies before the display end on the same day. */
    fun isStartNotAfterEnd(start: String, end: String): Boolean {
        val from = frontendMinutesOfDay(start) ?: return false
        val to = frontendMinutesOfDay(end) ?: return false
        return from < to
    }

    /** True when the end lies after the start by eight hours at most (the end may be past midnight). */
    fun isWithinEightHours(start: String, end: String): Boolean {
        val from = frontendMinutesOfDay(start) ?: return false
        val to = frontendMinutesOfDay(end) ?: return false
        val length = (to - from + MINUTES_PER_DAY) % MINUTES_PER_DAY
        return length in 1..8 * 60
    }

    /** True when the display date ("MM/dd/yyyy") lies before today. */
    fun isBeforeToday(date: String): Boolean {
        val day = parse(FRONTEND_DATE, date) ?: return false
        return LocalDate(day).isBefore(LocalDate.now())
    }

    /** True when the display time ("h:mm a") of today has already passed. */
    fun isTimeBeforeNow(time: String?): Boolean {
        val minutes = frontendMinutesOfDay(time ?: return false) ?: return false
        val now = Calendar.getInstance()
        return minutes < now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
    }

    /** True when the display date and time ("MM/dd/yyyy", "h:mm a") are now or in the past. */
    fun isStartedOrPast(date: String?, time: String): Boolean {
        val start = parse("$FRONTEND_DATE $FRONTEND_TIME", "$date $time") ?: return false
        return !start.after(Date())
    }

    /** True when a schedule starting at "yyyy-MM-dd" "HH:mm" ends on a later day. */
    fun isWithinTimeWindow(date: String, time: String, hours: Int, minutes: Int): Boolean {
        val start = minutesOfDay(time) ?: return false
        return parse(BACKEND_DATE, date) != null && start + toMinutes(hours, minutes) >= MINUTES_PER_DAY
    }

    /** True when the display end time ("h:mm a") is still ahead in the watch's time zone. */
    fun isBeforeEndTime(endTime: String, timeZone: String?): Boolean {
        val end = frontendMinutesOfDay(endTime) ?: return false
        val now = Calendar.getInstance(timeZone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault())
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) < end
    }

    fun isTodayInDays(days: List<String>): Boolean =
        DAY_NAMES[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1].let { today ->
            days.any { it.equals(today, ignoreCase = true) }
        }

    /** True when a one-time schedule is running now. */
    fun isSilentScheduleActive(watchDetail: KidsWatchDetail?, response: SilentScheduleResponse?): Boolean {
        val start = parse("$BACKEND_DATE $BACKEND_TIME",
            "${formatBackendDate(response?.startDate ?: return false)} ${response.startTime}") ?: return false
        val end = Date(start.time + TimeUnit.MINUTES.toMillis((response.duration ?: 0).toLong()))
        val now = Date()
        return watchDetail != null && !now.before(start) && now.before(end)
    }

    /** True when a recurring schedule is running now: today is one of its days and now is inside its hours. */
    fun isRecurringSilentActive(watchDetail: KidsWatchDetail?, response: SilentScheduleResponse?): Boolean {
        val recurring = response?.recurringSchedule ?: return false
        val today = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> recurring.sunday
            Calendar.MONDAY -> recurring.monday
            Calendar.TUESDAY -> recurring.tuesday
            Calendar.WEDNESDAY -> recurring.wednesday
            Calendar.THURSDAY -> recurring.thursday
            Calendar.FRIDAY -> recurring.friday
            else -> recurring.saturday
        }
        val dayFlags = listOf(recurring.sunday, recurring.monday, recurring.tuesday, recurring.wednesday,
            recurring.thursday, recurring.friday, recurring.saturday)
        val yesterday = dayFlags[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7]
        val start = minutesOfDay(response.startTime ?: return false) ?: return false
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        val end = start + (response.duration ?: 0)
        return watchDetail != null && ((today == true && now >= start && now < end) ||
            (yesterday == true && now + MINUTES_PER_DAY < end))
    }

    fun isInSchedule(kid: KidsWatchDetail?, schedule: SilentScheduleResponse): Boolean =
        isSilentScheduleActive(kid, schedule)

    fun isInRecurringSchedule(kid: KidsWatchDetail?, schedule: SilentScheduleResponse): Boolean =
        isRecurringSilentActive(kid, schedule)

    fun isOlderThanSeconds(date: Date, seconds: Int): Boolean =
        System.currentTimeMillis() - date.time > TimeUnit.SECONDS.toMillis(seconds.toLong())

    fun isOlderThanMinutes(date: Date, minutes: Int): Boolean =
        System.currentTimeMillis() - date.time > TimeUnit.MINUTES.toMillis(minutes.toLong())

    /** True when the location was updated within the last minute. */
    fun isRecent(date: Date?): Boolean = date != null && !isOlderThanSeconds(date, 60)

    /** Seconds left of a window of the given length that started at the given time, never below 0. */
    fun getRemainingSeconds(start: Date, seconds: Int): Int =
        maxOf(0, seconds - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - start.time).toInt())

    fun parseIsoUtcDate(text: String): Date = parse(ISO_UTC, text, utc = true) ?: Date()

    fun formatIsoUtc(date: Date): String = format(ISO_UTC, utc = true).format(date)

    /** Local ISO date-time without zone, the form LocalDateTime.parse reads back (DeviceActivityBuilder's filler days). */
    fun formatIsoDateTime(date: Date): String = format("yyyy-MM-dd'T'HH:mm:ss").format(date)

    fun parseUtcDate(text: String?, pattern: String): Date? = parse(pattern, text, utc = true)

    fun isToday(date: Date?): Boolean = date != null && LocalDate(date) == LocalDate.now()

    /**
     * A platform UTC time ("...Z") moved by a UTC offset ("-05:00" or "-05:00:00") to the place's own
     * clock, in the same form; an unreadable time or offset leaves the text as it is.
     */
    fun addUtcOffset(dateTime: String, offset: String): String {
        val date = parseIsoUtc(dateTime) ?: return dateTime
        val parts = offset.trim().removePrefix("+").split(':').map { it.toIntOrNull() }
        val hours = parts.getOrNull(0) ?: return dateTime
        val minutes = (parts.getOrNull(1) ?: 0) * (if (offset.trim().startsWith("-")) -1 else 1)
        val moved = date.time + TimeUnit.HOURS.toMillis(hours.toLong()) + TimeUnit.MINUTES.toMillis(minutes.toLong())
        return format(ISO_UTC, utc = true).format(Date(moved))
    }

    /** The clock time ("h:mm a") of a time in the form addUtcOffset gives. */
    fun formatUtcDateTime(dateTime: String): String =
        parseIsoUtc(dateTime)?.let { format(FRONTEND_TIME, utc = true).format(it) } ?: dateTime

    /** The clock time at which a trip started, as its label. */
    fun getTimeOfDayLabel(res: Resources, startedAt: String): String = formatUtcDateTime(startedAt)

    /** "Today", "Yesterday" or the date of a time in the form addUtcOffset gives; null when unreadable. */
    fun getRelativeDateFromBackend(context: Context, dateTime: String): String? =
        parseIsoUtc(dateTime, utc = false)?.let { getRelativeDayLabel(calendarOf(it), context) }

    /** A platform date ("yyyy-MM-dd...") as "Sep 5". */
    fun formatMonthDay(date: String): String = format("MMM d").format(parseCalendar(date).time)

    /** Midnight of the first day of the calendar's week. */
    fun getStartOfWeek(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
        set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** Midnight of the first day of the calendar's week, plus six days: its last day. */
    fun getEndOfWeek(calendar: Calendar): Calendar = getStartOfWeek(calendar).apply { add(Calendar.DAY_OF_YEAR, 6) }

    fun formatIsoWithZone(calendar: Calendar): String = format(ISO_ZONE).format(calendar.time)

    fun formatCalendarIsoUtc(calendar: Calendar): String = formatIsoUtc(calendar.time)

    /** Midnight (UTC) of the day the given number of days ago, as the platform's ISO text. */
    fun formatDateDaysAgo(days: Int): String {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.add(Calendar.DAY_OF_YEAR, -days)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return formatIsoUtc(calendar.time)
    }

    fun daysAgo(days: Int): String = formatDateDaysAgo(days)

    fun formatActivityTime(millis: Long): String = format("yyyy-MM-dd HH:mm:ss").format(Date(millis))

    /** An activity item's date ("yyyy-MM-dd..." ) as a calendar; an unreadable one is today. */
    fun parseCalendar(date: String): Calendar =
        Calendar.getInstance().apply { parse(BACKEND_DATE, formatBackendDate(date))?.let { time = it } }

    /** A display time ("h:mm a") as today's calendar at that time. */
    fun parseFrontendCalendar(time: String): Calendar {
        val calendar = Calendar.getInstance()
        parse(FRONTEND_TIME, time)?.let { calendarOf(it) }?.let {
            calendar.set(Calendar.HOUR_OF_DAY, it.get(Calendar.HOUR_OF_DAY))
            calendar.set(Calendar.MINUTE, it.get(Calendar.MINUTE))
        }
        return calendar
    }

    fun getStartOfDay(date: Date): Date = LocalDate(date).toDate()

    fun getDayOfMonth(date: Date): Int = LocalDate(date).dayOfMonth

    fun getDaysBetween(date: Date): Long = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.time)

    /** Calendar days from the onboarding day through today, both counted: 1 on the day itself (the steps screens show that many days). */
    fun getDaysSinceOnboarding(date: Date): Int = Days.daysBetween(LocalDate(date), LocalDate.now()).days + 1

    /** Calendar weeks from the date's week through this one, both counted: one a week that DeviceActivityBuilder lists. */
    fun getWeekNumber(date: Date): Int =
        Days.daysBetween(LocalDate(getStartOfWeek(Calendar.getInstance().apply { time = date }).time), LocalDate(getStartOfWeek(Calendar.getInstance()).time)).days / 7 + 1

    /** Calendar months from the date's month through this one, both counted, at most 12 (the activity screens page a year back). */
    fun getMonthsClamped(date: Date): Int =
        (Months.monthsBetween(LocalDate(date).withDayOfMonth(1), LocalDate.now().withDayOfMonth(1)).months + 1).coerceIn(0, 12)

    fun getYearsBetween(date: LocalDate): Int = Years.yearsBetween(date, LocalDate.now()).years

    /** Age in whole years of someone born in the given month (1-12) and year. */
    fun getAgeInYears(month: Int, year: Int): Int =
        getYearsBetween(LocalDate(year, month.coerceIn(1, 12), 1))

    /** A month of birth "MM/yyyy" (or "MM-yyyy") as month and year. */
    fun parseIntegerPair(text: String): Pair<Int, Int>? {
        val parts = text.split('/', '-').map { it.trim().toIntOrNull() }
        return if (parts.size == 2 && parts[0] != null && parts[1] != null) Pair(parts[0]!!, parts[1]!!) else null
    }

    fun parseMob(text: String): Pair<Int, Int>? = parseIntegerPair(text)

    /** Index 0-11 of a month name (full or short, any case); -1 when it is none. */
    fun getMonthIndex(month: String?): Int =
        (0..11).firstOrNull { index ->
            val name = format("MMMM").format(Calendar.getInstance().apply { set(2000, index, 1) }.time)
            month != null && (name.equals(month, true) || name.take(3).equals(month.take(3), true))
        } ?: -1

    fun getMonthName(date: String): String = format("MMMM").format(parseCalendar(date).time)

    fun getTimeZoneShortName(): String = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US)

    fun formatHighlightJoiningDate(date: Date): String = format("MMM d, yyyy").format(date)

    fun formatDateRange(start: Date, end: Date): String =
        "${format("MMM d").format(start)} - ${format("MMM d, yyyy").format(end)}"

    /** "Today", "Yesterday" or the date, for the notification list's day headers. */
    fun getRelativeDayLabel(calendar: Calendar, context: Context): String {
        val day = LocalDate(calendar.time)
        return when (day) {
            LocalDate.now() -> context.getString(R.string.today)
            LocalDate.now().minusDays(1) -> context.getString(R.string.yesterday)
            else -> format("EEEE, MMMM d").format(calendar.time)
        }
    }

    /** "Updated just now" (what the kid screens look for to end a refresh), "N minutes ago", or the day and time of an older update. */
    fun getRelativeTimeAgo(date: Date, res: Resources): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - date.time)
        return when {
            minutes < 1 -> res.getString(R.string.updated_just_now)
            minutes < 60 -> res.getString(R.string.minutes_ago, minutes.toString())
            LocalDate(date) == LocalDate.now() -> format(FRONTEND_TIME).format(date)
            else -> format("$FRONTEND_DATE $FRONTEND_TIME").format(date)
        }
    }

    /** A refresh interval in seconds as "N minutes" or "N seconds". */
    fun formatDuration(seconds: Long, context: Context): String =
        if (seconds >= 60) "${seconds / 60} ${context.getString(R.string.minutes)}"
        else "$seconds ${context.getString(R.string.seconds)}"

    /** The age shown for a birth date: "N years". */
    fun getAgeLabel(date: LocalDate, context: Context): String =
        "${getYearsBetween(date)} ${context.getString(R.string.years)}"

    /** "Tue 5/4, 3:00 PM" for a one-time task; the days it repeats on, for a recurring one. */
    fun getTaskScheduleLabel(task: Task, res: Resources): String {
        task.scheduleSingle?.let {
            return "${formatWeekdayShort(it.startDate)}, ${convertBackendToFrontendTime(it.startTime)}"
        }
        val recurring = task.scheduleRecurring ?: return ""
        val days = listOf(recurring.sunday, recurring.monday, recurring.tuesday, recurring.wednesday,
            recurring.thursday, recurring.friday, recurring.saturday)
        return days.mapIndexedNotNull { index, day -> day?.let { DAY_NAMES[index].take(3) } }.joinToString(", ")
    }

    /** The days a virtual boundary is watched: "Mon, Tue, Wed". */
    fun getGeofenceScheduleLabel(schedule: EdgeGeofenceDetectionConfigSchedule, res: Resources): String {
        val days = listOf(schedule.sunday, schedule.monday, schedule.tuesday, schedule.wednesday,
            schedule.thursday, schedule.friday, schedule.saturday)
        return days.mapIndexedNotNull { index, day -> day?.let { DAY_NAMES[index].take(3) } }.joinToString(", ")
    }
}
