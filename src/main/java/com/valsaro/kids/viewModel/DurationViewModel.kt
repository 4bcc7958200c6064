/*
 * Tracks a schedule duration and builds end-time text from a start time held in timeValue plus
 * that duration. restoreState has to run first to load timeValue and the duration hours and
 * minutes. setDuration then records the picked end hour and minute, validates them and posts
 * formatted duration and end-time strings as one-shot events. reset goes back to one hour and zero
 * minutes.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import javax.inject.Inject

class DurationViewModel @Inject constructor(private val application: Application) : AndroidViewModel(application) {
   val durationText = ObservableField<String>("")
    var endHour: Int? = null
    private set
    var endMinute: Int? = null
    private set
    var durationHour: Int = 1
    private set
    var durationMinute: Int = 0
    private set
    /**
     * Recomputed on each read from timeValue and the stored duration, not from the endHour and
     * endMinute set by setDuration.
     */
    val endTimeText: String
        get() {
            return application.getString(
                R.string.end_time_range_template, ScheduleDateTimeUtils.getEndTime(
                    timeValue, durationHour, durationMinute)
            )
        }
    private var timeValue: String = ""
    val endTimeEvents: SingleLiveEvent<String> = SingleLiveEvent()
    val durationEvents: SingleLiveEvent<String> = SingleLiveEvent()
    val errorEvents: SingleLiveEvent<Int?> = SingleLiveEvent()
    val isValid =  ObservableBoolean(false)

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // A missing key gives null, and toString turns that null into the text "null".
            timeValue = it.getString("TIME_VALUE").toString()
            // Missing keys read as 0 here, replacing the defaults of 1 hour and 0 minutes.
            durationHour = it.getInt("DURATION_HOUR")
            durationMinute = it.getInt("DURATION_MINUTE")
            updateDurationText()
        }
    }

    /**
     * When both parts are below 1, for example 0 and 0, isValid becomes true and error code 1 is
     * posted. Any other pair, such as 0 and 30, sets isValid false and posts code 2.
     */
    private fun validate(hour: Int, minute: Int) {
        if(hour < 1 && minute < 1) {
            isValid.set(true)
            errorEvents.value = 1
        } else {
            isValid.set(false)
            errorEvents.value = 2
        }
    }

    fun setDuration(hour: Int, minute: Int) {

        this.endHour = hour
        this.endMinute = minute
        val durationStr = application.getString(
            R.string.duration_template, endHour.toString(), endMinute.toString()
        )
        val endTimeStr = application.getString(
            R.string.end_time_range_template, ScheduleDateTimeUtils.getEndTime(
            this.timeValue, endHour ?: this.durationHour, endMinute ?: this.durationMinute
        )
            )
        // Validation runs first, so isValid and errorEvents already hold the new state when
        // durationEvents and endTimeEvents fire.
        validate(hour, minute)
        emitDuration(durationStr)
        emitEndTime(endTimeStr)
    }

    private fun updateDurationText() {
        durationText.set(
            application.getString(
                R.string.duration_template, durationHour.toString(), durationMinute.toString()
            )
        )
    }

    /**
     * Returns the end-time text recomputed for the one-hour default against the current timeValue.
     */
    fun reset(): String {
        durationHour = 1
        durationMinute = 0
        updateDurationText()
        return endTimeText
    }

    private fun emitEndTime(value: String) {
        endTimeEvents.value = value
    }

    private fun emitDuration(value: String) {
        durationEvents.value = value
    }
}
