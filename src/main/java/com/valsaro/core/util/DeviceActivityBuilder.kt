/*
 * Builds an activity timeline with no gaps from a DeviceActivity response, giving every day, week
 * and month in its ranges an entry and using zero-valued placeholders where the response has none.
 * getDeviceActivity works out three date ranges with Calendar arithmetic and hands them to
 * fillActivityRange. fillActivityRange walks each range one step at a time, matching existing
 * items by their parsed date and advancing the Calendars passed in. Daily items go through
 * fillHours or createEmptyDaily, so each has one hourly entry per elapsed hour, and today stops at
 * the current hour. getDailyWindow is a separate helper that slices a list of daily items starting
 * at today's entry.
 */
package com.valsaro.core.util

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DailyActivityItem
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DeviceActivity
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.HourlyActivityItem
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.MonthlyAverage
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.WeeklyAverage
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime.parse
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.WEEK_OF_YEAR
import java.util.Calendar.YEAR
import java.util.Date

object DeviceActivityBuilder {
    /**
     * Finds the first item whose date has the same day of year as today, without comparing years,
     * and returns it plus up to before following items. For example, with 7 items, today at index
     * 4 and before = 3, the slice is 4..6. Returns null when the list is null or nothing matches.
     */
    fun getDailyWindow(today: Calendar?, before: Int, weeklyActivity: ArrayList<DailyActivityItem>?): List<DailyActivityItem>? {
        val todaysActivity: DailyActivityItem =
            weeklyActivity?.firstOrNull { daily: DailyActivityItem ->
                val day = ScheduleDateTimeUtils.parseCalendar(daily.date)
                day?.get(DAY_OF_YEAR) == today?.get(DAY_OF_YEAR)
            } ?: return null
        val index = weeklyActivity!!.indexOf(todaysActivity)
        if (index < 0) {
            return null
        }
        // The range is inclusive and clamped to the last index, so fewer than before + 1 items
        // come back near the end of the list.
        return weeklyActivity.slice(index.rangeTo(Math.min(index + before, weeklyActivity.size - 1)))
    }

    /**
     * Computes the daily, weekly and monthly ranges from the current time and onBoardingDate, then
     * builds the filled result with fillActivityRange; the daily range reuses the monthly start.
     */
    fun getDeviceActivity(data: DeviceActivity, onBoardingDate: Date): DeviceActivity {
        /*
         * Daily
         */

        // Calculate the dates that might have activity associated
        val endDaily = Calendar.getInstance()
        // endDaily becomes today at 00:01:00. The spare minute keeps today's 00:00 start from
        // being after it, even though each Calendar keeps the milliseconds of its own getInstance
        // call, so the daily loop includes today.
        endDaily[HOUR_OF_DAY] = 0
        endDaily[MINUTE] = 1
        endDaily[SECOND] = 0

        // Calculate the first day to show on the scroll
        val startDaily = endDaily.clone() as Calendar
        var daysToMinus = 1 - ScheduleDateTimeUtils.getDaysSinceOnboarding(onBoardingDate)
        startDaily.add(DAY_OF_YEAR, daysToMinus)
        // Make sure the date is set to the start of the day (time of day was changed above)
        startDaily[HOUR_OF_DAY] = 0
        startDaily[MINUTE] = 0
        startDaily[SECOND] = 0

        /*
         * Weekly
         */

        // Calculate the dates that might have activity associated
        val nowCal = Calendar.getInstance()
        val endWeekly = ScheduleDateTimeUtils.getEndOfWeek(nowCal)

        // Calculate the first week to show on the scroll
        val onBoardingDateCal = Calendar.getInstance()
        onBoardingDateCal.time = onBoardingDate
        // Weeks start from the week containing the onboarding date and run through the week that
        // ends at endWeekly.
        val startWeekly = ScheduleDateTimeUtils.getStartOfWeek(onBoardingDateCal)

        /*
         * Monthly
         */
        // Calculate the dates that might have activity associated
        val endMonthly = Calendar.getInstance()
        // The clone is taken before the fields below are reset, so startMonthly still holds the
        // current time of day and is reset separately.
        val startMonthly = endMonthly.clone() as Calendar
        endMonthly[HOUR_OF_DAY] = 0
        endMonthly[MINUTE] = 0
        endMonthly[SECOND] = 0
        // endMonthly is midnight on the last day of this month, for example the 30th in June, so
        // the current month's start (the 1st) is not after it.
        endMonthly[DAY_OF_MONTH] = endMonthly.getActualMaximum(DAY_OF_MONTH)

        // Calculate months
        val monthsToAdd = 1 - ScheduleDateTimeUtils.getMonthsClamped(onBoardingDate)
        startMonthly.add(MONTH, monthsToAdd)
        startMonthly[HOUR_OF_DAY] = 0
        startMonthly[MINUTE] = 0
        startMonthly[SECOND] = 0
        startMonthly[DAY_OF_MONTH] = startMonthly.getActualMinimum(DAY_OF_MONTH)
        // The daily range starts at the first month shown
        val startDaily2 = startMonthly.clone() as Calendar

        /*
         * Create the view data
         */
        return fillActivityRange(
            data, endDaily, startDaily2, endWeekly, startWeekly, endMonthly, startMonthly
        )
    }

    /**
     * Returns a copy of item with one hourly entry per hour from 0, taking the first entry whose
     * temporalPeriod equals that hour or a zero entry otherwise. For today it stops before the
     * current hour, so at 14:20 only hours 0..13 are produced. hourlyActivity must be non-null
     * whenever at least one hour is produced, because of the !! below.
     */
    private fun fillHours(item: DailyActivityItem): DailyActivityItem {
        val completeHours = ArrayList<HourlyActivityItem>()
        val now = ScheduleDateTimeUtils
        // item.date must match this pattern, which expects a literal trailing Z.
        val todayDate = now.parseUtcDate(item.date, "yyyy-MM-dd'T'HH:mm:ss'Z'")
        val isToday = now.isToday(todayDate)
        val currentHour = Calendar.getInstance()[HOUR_OF_DAY]
        var entryHour = 0
        for (hour in entryHour..23) {
            if (isToday && hour >= currentHour) {
                break
            }
            val nextHour = HourlyActivityItem(hour, 0, 0)
            completeHours.add(item.hourlyActivity!!.firstOrNull { it.temporalPeriod == hour } ?: nextHour)
        }
        return DailyActivityItem(item.date, completeHours, item.secondsAppliedToGoal, item.steps, 0)
    }

    /**
     * Placeholder day with zero totals, holding the zero hourly entries from createHourlyItems.
     */
    private fun createEmptyDaily(date: String): DailyActivityItem {
        val hourly = createHourlyItems(date)
        return DailyActivityItem(date, hourly, 0, 0, 0)
    }

    /**
     * Produces 24 zero entries for any other day and entries for hours 0 up to but not including
     * the current hour for today. At 09:xx that is hours 0..8. The date is parsed with Joda's
     * LocalDateTime.parse and compared with today's local date.
     */
    private fun createHourlyItems(date: String): List<HourlyActivityItem> {
        val items = ArrayList<HourlyActivityItem>()
        val dateTime = parse(date)
        if (dateTime.toLocalDate() == LocalDate.now()) {
            val currentHour = Calendar.getInstance()[HOUR_OF_DAY]
            // At hour 0 this is false, so today gets no hourly entries just after midnight.
            if (currentHour - 1 >= 0) {
                for (hour in 0 until currentHour) {
                    items.add(HourlyActivityItem(hour, 0, 0))
                }
            }
        } else {
            for (hour in 0..23) {
                items.add(HourlyActivityItem(hour, 0, 0))
            }
        }
        return items
    }

    private fun createMonthlyAverage(date: String): MonthlyAverage {
        return MonthlyAverage(date, 0.0)
    }

    private fun createWeeklyAverage(date: String): WeeklyAverage {
        return WeeklyAverage(date, 0.0)
    }

    /**
     * Walks each range from its start to its end, advancing the given start Calendars, and builds
     * new lists with one entry per day, week and month. Each entry is the first matching item from
     * data, or a zero placeholder dated with formatIsoDateTime. Daily entries are produced only
     * when data has daily items; otherwise the daily list stays empty.
     */
    private fun fillActivityRange(
        data: DeviceActivity,
        endDaily: Calendar,
        startDaily: Calendar,
        endWeekly: Calendar,
        startWeekly: Calendar,
        endMonthly: Calendar,
        startMonthly: Calendar
    ): DeviceActivity {
        /*
         * Create the view data
         */
        // Fills missing days
        val dailyActivity = ArrayList<DailyActivityItem>()
        while (!startDaily.after(endDaily)) {
            if (!data.dailyActivity.isNullOrEmpty()) {
                val returnedDaily = data.dailyActivity?.firstOrNull() { isSameDay(startDaily, it) }
                if (returnedDaily == null) {
                    dailyActivity.add(createEmptyDaily(ScheduleDateTimeUtils.formatIsoDateTime(startDaily.time)))
                } else {
                    dailyActivity.add(fillHours(returnedDaily))
                }
            }
            // Calendar.add carries into YEAR, so the walk continues across New Year.
            startDaily.add(DAY_OF_YEAR, 1)
        }

        // Fills missing weeks
        val weeklyAverages = ArrayList<WeeklyAverage>()
        // Runs while the week start is not after endWeekly, moving one week per step.
        while (!startWeekly.after(endWeekly) || startWeekly == endWeekly) {
            // isSameWeek compares only year and day of year.
            val returnedWeekly = data.weeklyAverages.firstOrNull { isSameWeek(startWeekly, it) }
            if (returnedWeekly == null) {
                weeklyAverages.add(createWeeklyAverage(ScheduleDateTimeUtils.formatIsoDateTime(startWeekly.time)))
            } else {
                weeklyAverages.add(returnedWeekly)
            }
            startWeekly.add(WEEK_OF_YEAR, 1)
        }

        // Fills missing months
        val monthlyAverages =
            ArrayList<MonthlyAverage>()
        // Each step moves to the 1st of the next month, and the loop stops once the start passes
        // the last day of the current month.
        while (!startMonthly.after(endMonthly) || startMonthly == endMonthly) {
            val returnMonthly = data.monthlyAverages
                .firstOrNull { isSameMonth(startMonthly, it) }
            if (returnMonthly == null) {
                monthlyAverages.add(
                    createMonthlyAverage(
                        ScheduleDateTimeUtils.formatIsoDateTime(
                            startMonthly.time
                        )
                    )
                )
            } else {
                monthlyAverages.add(returnMonthly)
            }
            startMonthly.add(MONTH, 1)
        }

        // latestActivity and earliestActivity are copied from data unchanged.
        return DeviceActivity(data.latestActivity, data.earliestActivity, dailyActivity, weeklyAverages, monthlyAverages)
    }

    /**
     * True when daily.date parses and has the same year and day of year as the Calendar, ignoring
     * the time of day. A date that cannot be parsed never matches, so that day gets a placeholder.
     */
    private fun isSameDay(endDaily: Calendar, daily: DailyActivityItem): Boolean {
        val day = ScheduleDateTimeUtils.parseCalendar(daily.date)
        return (day != null
            && endDaily[YEAR] == day[YEAR]
            && ScheduleDateTimeUtils.parseCalendar(daily.date)?.let { endDaily[DAY_OF_YEAR] == it[DAY_OF_YEAR] } == true)
    }

    /**
     * Matches only when weekStartDateTime falls on exactly the generated week's start day. A
     * stored week beginning on any other weekday does not match and gets a zero placeholder
     * instead.
     */
    private fun isSameWeek(startWeekly: Calendar, weekly: WeeklyAverage): Boolean {
        val date = ScheduleDateTimeUtils.parseCalendar(weekly.weekStartDateTime)
        return date != null && startWeekly[YEAR] == date[YEAR] && startWeekly[DAY_OF_YEAR] == date[DAY_OF_YEAR]
    }

    /**
     * Compares only year and month, so a monthStartDateTime on any day inside the month matches.
     */
    private fun isSameMonth(startWeekly: Calendar, weekly: MonthlyAverage): Boolean {
        val date = ScheduleDateTimeUtils.parseCalendar(weekly.monthStartDateTime)
        return date != null && startWeekly[YEAR] == date[YEAR] && ScheduleDateTimeUtils.parseCalendar(weekly.monthStartDateTime)
            ?.let { startWeekly[MONTH] == it[MONTH] } == true
    }
}
