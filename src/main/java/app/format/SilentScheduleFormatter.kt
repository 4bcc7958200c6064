/*
 * Builds display text for a silent schedule from its backend response, using Resources for
 * localized day names and time ranges. format picks the path: a response with a recurring schedule
 * goes through formatRecurring, which always returns text. Any other response goes through
 * formatOneTime, which returns null when the date can't be parsed or no duration is set. The class
 * holds no state.
 */
package app.format

import android.content.res.Resources
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import logging.Logger
import java.util.Date
import java.util.Locale

class SilentScheduleFormatter {

    /**
     * Yields text of the form "<weekday and month date> <time range>".
     */
    private fun formatOneTime(response: SilentScheduleResponse, resources: Resources): String? {
        val dateTimeUtils = ScheduleDateTimeUtils

        val dateAndTimeFormat = dateTimeUtils.backendDateTimeFormat

        // Any failure while parsing, re-parsing or formatting is logged and the method returns null.
        try {
            // The date and time are joined with a space and parsed as one value. If the parse
            // returns null, the current moment is used instead.
            val formattedStartDateAndTime = dateAndTimeFormat.parse(
                "${dateTimeUtils.formatBackendDate(response.startDate ?: "")} ${response.startTime}") ?: Date()

            // The date is written out again as a minute-precision string, because
            // formatTimeRangeWithMinutes takes a string. That string is also parsed again for the
            // weekday text.
            val reFormattedStartDateAndTime = dateTimeUtils.formatIsoMinute(formattedStartDateAndTime)

            val weekMonthDateFormatter =
                dateTimeUtils.backendActivityDataTimeFormat.parse(reFormattedStartDateAndTime)
            if (weekMonthDateFormatter != null) {
                val dateString = dateTimeUtils.weekdayMonthFormat.format(weekMonthDateFormatter)

                val duration = response.duration

                // A null reparse or a null duration both fall through to the null return.
                if (duration != null) {
                    val standardDateFormat =
                        dateTimeUtils.formatTimeRangeWithMinutes(reFormattedStartDateAndTime, duration, resources)
                    return "$dateString $standardDateFormat"
                }
            }
        } catch (ex: Exception) {
            Logger.e(ex)
        }

        return null
    }

    private fun formatRecurring(response: SilentScheduleResponse, resources: Resources): String {
        val dateTimeUtils = ScheduleDateTimeUtils

        val finalDateStringList = mutableListOf<String>()
        response.recurringSchedule?.getAllCheckedDays()?.forEach {
            // Only entries found in the weekdays_array resource are kept. Anything else is dropped
            // silently.
            if (resources.getStringArray(R.array.weekdays_array).contains(it)) {
                // Three-letter day abbreviation with its first letter capitalized
                val input = it.subSequence(0, 3).toString()
                val dateString = if (input.isNotEmpty()) {
                    buildString {
                        // For example, "monday" becomes "mon" and then "Mon". A first letter that
                        // is already uppercase is kept as it is.
                        append(if (input[0].isLowerCase()) input[0].uppercase(Locale.getDefault()) else input[0])
                        append(input.substring(1))
                    }
                } else {
                    input
                }

                finalDateStringList.add(dateString)
            }
        }

        // Days appear in the order getAllCheckedDays returns them.
        val dateString = dateTimeUtils.formatDayList(finalDateStringList, resources)
        // A missing start time leaves the time part empty, and a missing duration is passed as 0.
        val timeString = response.startTime?.let {
            dateTimeUtils.formatRepeatScheduleRange(it, response.duration ?: 0, resources)
        }.orEmpty()

        val result = "$dateString $timeString"

        return result
    }

    fun format(silentSchedule : SilentScheduleResponse, resources: Resources) : String? {
        return if (silentSchedule.recurringSchedule != null) {
            formatRecurring(silentSchedule,resources)
        } else {
            formatOneTime(silentSchedule,resources)
        }
    }

}
