/*
 * Holds the state of a date-and-time picker screen and turns picker results into display labels.
 * restoreFromBundle seeds the stored date, time and flags. onDateSet and onTimeSet publish labels
 * through dateText and timeText, while the current… helpers build the same labels from the stored
 * values instead. isFromTasks chooses between the start-date style and the time-range style, and
 * isEndTimeClicked and repeatSelected pick the string template within that style.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import java.util.Calendar
import javax.inject.Inject

class ScheduleDateTimeViewModel @Inject constructor(
    app: Application
) : AndroidViewModel(app) {

    private val application = app
    /**
     * The stored values come only from the bundle or the reset methods, and the picker callbacks
     * write the selected… fields instead.
     */
    private var dateValue: String = ""
    private var timeValue: String = ""
    /**
     * Null until the matching picker callback has run.
     */
    private var selectedDateFormat: String? = null
    private var selectedTimeFormat: String? = null
    /**
     * Starts true, so the starts template is used until a bundle says otherwise.
     */
    private val repeatSelected = ObservableBoolean(true)
    private val timeText = SingleLiveEvent<String>()
    private val dateText = SingleLiveEvent<String>()
    private val isEndTimeClicked = ObservableBoolean(false)
    val isFromTasks = ObservableBoolean(false)

    fun getDateValue(): String = dateValue
    private fun setDateValue(value: String) { dateValue = value }

    fun getTimeValue(): String = timeValue
    private fun setTimeValue(value: String) { timeValue = value }

    fun getSelectedDateFormat(): String? = selectedDateFormat
    fun getSelectedTimeFormat(): String? = selectedTimeFormat

    fun isRepeatSelected(): ObservableBoolean = repeatSelected

    fun getTimeText(): SingleLiveEvent<String> = timeText

    fun getTimeDate(): SingleLiveEvent<String> = dateText

    fun isEndTimeClicked(): ObservableBoolean = isEndTimeClicked

    fun restoreFromBundle(bundle: Bundle?) {
        if (bundle != null) {
            isFromTasks.set(bundle.getBoolean("IS_FROM_TASKS"))
            isEndTimeClicked.set(bundle.getBoolean("IS_END_TIME_CLICKED"))
            setDateValue(bundle.getString("DATE_VALUE").toString())
            setTimeValue(bundle.getString("TIME_VALUE").toString())
            repeatSelected.set(bundle.getBoolean("IS_REPEAT_OPTION_SELECTED"))
            // Runs after the date is stored because formatDateValue reads it, and a date that is
            // before today is replaced by today's date.
            if (ScheduleDateTimeUtils.isBeforeToday(formatDateValue())) {
                setDateValue(ScheduleDateTimeUtils.getCurrentDateString(false))
            }
        }
    }

    fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so month 0 is January, and the time of day stays at the
        // current time.
        calendar.set(year, month, dayOfMonth)
        val date = calendar.time
        selectedDateFormat = ScheduleDateTimeUtils.backendDateFormat.format(date)
        val value = application.getString(
            R.string.starts_date_template,
            ScheduleDateTimeUtils.formatWeekdayDate(selectedDateFormat ?: getDateValue())
        )
        dateText.setValue(value)
    }

    /**
     * Converts a 24-hour picker result into a 12-hour string with an am or pm string, converts
     * that to the backend form, stores it and updates the label. For example, 13:05 gives h 1 with
     * pm and a minute passed through min_template, 0:30 gives h 12 with am, and 12:00 stays at 12
     * with pm.
     */
    fun onTimeSet(hour: Int, minute: Int) {
        var h = hour
        var minuteText: String = minute.toString()
        val period: String
        if (h >= 12) {
            period = application.getString(R.string.pm)
            if (h != 12) h -= 12
        } else {
            period = application.getString(R.string.am)
            if (h == 0) h = 12
        }
        // Only minutes 0 to 9 go through min_template, and 10 to 59 are used as plain numbers.
        if (minute < 10) {
            minuteText = application.getString(R.string.min_template, minuteText)
        }
        val time = application.getString(R.string.time_format_template, h.toString(), minuteText, period)
        selectedTimeFormat = ScheduleDateTimeUtils.convertFrontendToBackendTime(time)
        updateTimeText(selectedTimeFormat ?: getTimeValue())
    }

    private fun formatDateValue(): String = ScheduleDateTimeUtils.formatDateForDisplay(getDateValue()).toString()

    private fun updateTimeText(value: String) {
        // Tasks screens get the time-range label and all other screens get the start-date label.
        timeText.setValue(if (isFromTasks.get()) formatTimeRangeLabel(value) else formatStartDateLabel(value))
    }

    private fun formatStartDateLabel(value: String): String {
        return if (repeatSelected.get()) {
            application.getString(R.string.starts_date_template, ScheduleDateTimeUtils.formatTimeRangeDash(value, 0))
        } else {
            ScheduleDateTimeUtils.formatTimeRangeDash(value, 0)
        }
    }

    private fun formatTimeRangeLabel(value: String): String {
        // The end-time case comes first, so when isEndTimeClicked is set the repeat flag is not
        // read.
        return if (isEndTimeClicked.get()) {
            application.getString(R.string.end_time_range_template, ScheduleDateTimeUtils.convertBackendToFrontendTime(value))
        } else if (repeatSelected.get()) {
            application.getString(R.string.starts_date_template, ScheduleDateTimeUtils.convertBackendToFrontendTime(value))
        } else {
            ScheduleDateTimeUtils.convertBackendToFrontendTime(value)
        }
    }

    /**
     * Makes the same choice as formatStartDateLabel but builds the label from the stored timeValue
     * instead of a picker result.
     */
    private fun currentStartDateLabel(): String {
        return if (repeatSelected.get()) {
            application.getString(R.string.starts_date_template, ScheduleDateTimeUtils.formatTimeRangeDash(getTimeValue(), 0))
        } else {
            ScheduleDateTimeUtils.formatTimeRangeDash(getTimeValue(), 0)
        }
    }

    /**
     * Mirrors formatTimeRangeLabel but uses the stored timeValue.
     */
    private fun currentTimeRangeLabel(): String {
        return if (isEndTimeClicked.get()) {
            application.getString(
                R.string.end_time_range_template,
                ScheduleDateTimeUtils.convertBackendToFrontendTime(getTimeValue())
            )
        } else if (repeatSelected.get()) {
            application.getString(
                R.string.starts_date_template,
                ScheduleDateTimeUtils.convertBackendToFrontendTime(getTimeValue())
            )
        } else {
            ScheduleDateTimeUtils.convertBackendToFrontendTime(getTimeValue())
        }
    }

    fun formatDateDisplay(): String {
        val formattedDate = ScheduleDateTimeUtils.formatWeekdayDate(getDateValue())
        return application.getString(R.string.starts_date_template, formattedDate)
    }

    fun currentDisplayText(): String = if (isFromTasks.get()) currentTimeRangeLabel() else currentStartDateLabel()

    /**
     * Always returns the start-date style label, whatever the value of isFromTasks.
     */
    fun resetTimeAndFormat(): String {
        setTimeValue(ScheduleDateTimeUtils.getCurrentTime(false))
        return currentStartDateLabel()
    }

    fun resetDateAndFormat(): String {
        // Replaces the stored date with today's date and returns it formatted with the starts
        // template.
        setDateValue(ScheduleDateTimeUtils.getCurrentDateString(false))
        return formatDateDisplay()
    }
}
