/*
 * Holds the form state for creating or editing a timed schedule entry, either a task or a virtual
 * boundary. It tells the screen what to do through integer codes on stateEvent and text on
 * titleEvent. Times are kept as display strings, and the "add" string marks a time as unset.
 * Assigning startTime or endTime re-runs validation and posts an enable-save or disable-save code.
 * taskMode, set by onSourceSelected, picks between the task ordering rule and the eight-hour
 * boundary rule, and defaults to the boundary rule; loadDetails fills the form from an
 * ActiveTimeDetails and buildActiveTimeDetails turns it back into one.
 */
package com.valsaro.kids.viewModel

import app.family.ActiveTimeDetails
import analytics2.AnalyticsTracker
import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import java.util.Date
import javax.inject.Inject

class ScheduleEditViewModel@Inject constructor(private val app: Application) : AndroidViewModel(app) {

    /**
     * Carries the VIEW_EVENT_* codes from the companion object; one validation pass can post
     * several codes, and the save code is always posted last.
     */
    val stateEvent = SingleLiveEvent<Int>()
    /**
     * Receives either the picker's formatted time from updateTimeText or the "add" title from
     * resetToDefault.
     */
    val titleEvent = SingleLiveEvent<String>()

    /**
     * Starts as the "add" string, which every check treats as unset. Changing it refreshes the
     * repeat-date conflict and then runs the save check, which reads the conflict again.
     */
    var startTime: CharSequence = app.getString(R.string.add)
        set(value) {
            field = value
            updateConflict()
            updateSaveButton()
        }
    /**
     * Follows the same placeholder rule, but only the save check runs here, because the conflict
     * check reads the start time and date, not the end time.
     */
    var endTime: CharSequence = app.getString(R.string.add)
        set(value) {
            field = value
            updateSaveButton()
        }
    var isActive = false
    var isTimeSlotEnabled = false


    /**
     * Set only by loadDetails. Once true, applyDefaultStartTime leaves startTime alone, and the
     * repeat options stay hidden until repeatEnabled is set.
     */
    private var hasExistingDetails = false


    val sunday = ObservableBoolean(false)
    val monday = ObservableBoolean(false)
    val tuesday = ObservableBoolean(false)
    val wednesday = ObservableBoolean(false)
    val thursday = ObservableBoolean(false)
    val friday = ObservableBoolean(false)
    val saturday = ObservableBoolean(false)
    /**
     * While true, at least one weekday is required before saving, and the entry is written out
     * with isOneTimeSelected set to false.
     */
    val noRepeat = ObservableBoolean(true)


    val saveEnabled = ObservableBoolean(false)
    val startTimeSet = ObservableBoolean(false)
    /** The start-time error's condition (the active-time screen binds it). */
    val startTimeInvalid = object : ObservableBoolean(startTimeSet) { override fun get() = !startTimeSet.get() }
    val endTimeSet = ObservableBoolean(false)
    val repeatEnabled = ObservableBoolean(false)
    /**
     * openStartPicker sets this to false and openEndPicker sets it to true; both post the same
     * open-picker code, so this flag is what tells them apart.
     */
    var isPickerEnabled = true

    val endTimeValid = ObservableBoolean(true)
    val taskMode = ObservableBoolean(false)


    val dateText = ObservableField<String>()
    val errorMessage = ObservableField<String>()

    val repeatConflict = ObservableBoolean(false)
    val showRepeatOptions = ObservableBoolean(true)


    /**
     * Applies the task rule. Equal strings post the same-time error; otherwise the end must not
     * come before the start according to isStartNotAfterEnd, and a clear code is posted on
     * success.
     */
    private fun validateTimeRange(): Boolean {
        var isValid = false

        if (startTime == endTime) {
            showSameTimeError()
        } else {
            isValid = ScheduleDateTimeUtils.isStartNotAfterEnd(startTime.toString(), endTime.toString())

            endTimeValid.set(isValid)

            if (!isValid) {
                errorMessage.set(app.getString(R.string.task_invalid_end_time_error_message))
                stateEvent.value = VIEW_EVENT_END_TIME_ERROR
            } else {
                stateEvent.value = VIEW_EVENT_END_TIME_CLEAR
            }
        }

        return isValid
    }

    /**
     * An unset time counts as valid here, because the missing-time checks in updateSaveButton
     * disable saving instead. taskMode picks the rule, so a virtual boundary gets the eight-hour
     * limit.
     */
    private fun validateTimes(): Boolean {
        if ((endTime.toString() == app.getString(R.string.add)) || (startTime.toString() == app.getString(R.string.add))) {
            return true
        }

        return if (taskMode.get()) validateTimeRange() else validateVirtualBoundary()
    }

    private fun validateVirtualBoundary(): Boolean {
        var isValid = false
        if (startTime == endTime) {
            showSameTimeError()
        } else {
            // On failure, the error message names the latest allowed end time, computed as the
            // start time plus eight hours.
            isValid = ScheduleDateTimeUtils.isWithinEightHours(startTime.toString(), endTime.toString())
            endTimeValid.set(isValid)
            if (!isValid) {
                errorMessage.set(
                    app.getString(
                        R.string.virtual_boundary_invalid_end_time_error_message,
                        ScheduleDateTimeUtils.addEightHours(
                            startTime.toString()
                        )
                    )
                )
                stateEvent.value = VIEW_EVENT_END_TIME_ERROR
            } else {
                stateEvent.value = VIEW_EVENT_END_TIME_CLEAR
            }
        }

        return isValid
    }

    private fun updateSaveButton() {
        // The conditions short-circuit left to right, and several have side effects.
        // updateDaySelection runs only when noRepeat is true, hasStartTime and hasEndTime may
        // clear isActive, and validateTimes may post error codes. An end time is required only
        // outside task mode, and any repeat-date conflict blocks saving. Example: in task mode
        // with noRepeat false, start set and end still "add", validateTimes returns true and the
        // end check is skipped, so save is enabled if there is no conflict.
        if (((noRepeat.get() && !updateDaySelection()) || !hasStartTime() || !validateTimes() || ((!taskMode.get() && !hasEndTime())) || updateConflict())) {
            stateEvent.value = VIEW_EVENT_DISABLE_SAVE
        } else {
            stateEvent.value = VIEW_EVENT_ENABLE_SAVE
        }
    }

    /**
     * Runs whenever a required day or time is missing, so the active toggle is cleared and the
     * screen is told to uncheck it.
     */
    private fun resetFlags() {
        isActive = false
        stateEvent.value = VIEW_EVENT_UNCHECK_AFTER_CLEAR
    }


    private fun showValidTime() {
        stateEvent.value = VIEW_EVENT_END_TIME_CLEAR
        endTimeValid.set(true)
    }

    // Loaded details hide the repeat options unless repeat has been enabled.
    private fun updateRepeatVisibility() {

        if (hasExistingDetails && (!hasExistingDetails || !repeatEnabled.get())) {
            showRepeatOptions.set(false)
        } else {
            showRepeatOptions.set(true)
        }
    }

    private fun showSameTimeError() {
        errorMessage.set(app.getString(R.string.invalid_start_time_end_time_can_not_be_the_same))
        endTimeValid.set(false)
        stateEvent.value = VIEW_EVENT_END_TIME_ERROR
    }

    private fun postTitle(title: String) {
        titleEvent.value = title
    }

    /**
     * Also copies the result into saveEnabled, and when no day is chosen it clears isActive
     * through resetFlags.
     */
    private fun updateDaySelection(): Boolean = when {
        sunday.get() || monday.get() || tuesday.get() ||
                wednesday.get() || thursday.get() || friday.get() ||
                saturday.get() -> {
            saveEnabled.set(true)
            true
        }

        else -> {
            saveEnabled.set(false)
            resetFlags()
            false
        }
    }

    /**
     * dateText.get() can be null here, and it is passed through unchanged.
     */
    private fun checkRepeatDate() = ScheduleDateTimeUtils.isStartedOrPast(dateText.get(), startTime.toString())

    /**
     * A conflict is possible only for a task with noRepeat false. The result is stored in
     * repeatConflict for binding and also returned; every other case clears it.
     */
    private fun updateConflict() = when {
        taskMode.get() && !noRepeat.get() -> {
            repeatConflict.set(checkRepeatDate())
            repeatConflict.get()
        }

        else -> {
            repeatConflict.set(false)
            false
        }
    }

    fun resetToDefault() {
        resetFlags()
        showValidTime()
        postTitle(app.getString(R.string.add))
    }

    fun onDateSelected(selectedDate: Date) {
        dateText.set(ScheduleDateTimeUtils.formatFrontendDate(selectedDate))
        updateSaveButton()
    }

    fun refreshState() {
        updateSaveButton()
    }

    fun openStartPicker() {
        isPickerEnabled = false
        stateEvent.value = VIEW_EVENT_OPEN_STARTTIME
    }

    /**
     * An unknown source type leaves taskMode as it was.
     */
    fun onSourceSelected(sourceType: String) {

        when (sourceType) {
            "ADD_VIRTUAL_BOUNDARY" -> {
                taskMode.set(false)
            }

            "ADD_TASK_DETAILS" -> {
                taskMode.set(true)
            }

            else -> Unit
        }
    }

    fun toggleTimeSlot() {
        isTimeSlotEnabled = !isTimeSlotEnabled
        updateSaveButton()
    }

    /**
     * Setting repeatEnabled first makes updateRepeatVisibility show the repeat options even when
     * details were loaded.
     */
    fun refreshDetails() {
        repeatEnabled.set(true)
        saveEnabled.set(updateDaySelection())
        endTimeSet.set(hasEndTime())
        startTimeSet.set(hasStartTime())
        updateRepeatVisibility()
    }

    fun toggleActive() {
        isActive = !isActive
        updateSaveButton()
    }

    fun openEndPicker() {
        isPickerEnabled = true
        stateEvent.value = VIEW_EVENT_OPEN_STARTTIME
    }

    fun onRefresh() {
        updateSaveButton()
    }

    /**
     * A value of 0 selects noRepeat and clears any conflict. Any other value, including null,
     * turns noRepeat off, so the conflict check applies in task mode.
     */
    fun onRepeatTypeChanged(repeat: Int?) {
        when (repeat) {
            0 -> {
                repeatConflict.set(false)
                noRepeat.set(true)
                updateSaveButton()
            }

            else -> {
                noRepeat.set(false)
                updateSaveButton()
            }
        }
    }

    fun openDatePicker() {
        stateEvent.value = VIEW_EVENT_OPEN_STARTDATE
    }

    /**
     * Converts a 24-hour pick to 12-hour text and posts it only as the title; it does not change
     * startTime or endTime. Examples: 0 gives hour 12 with the am string, 12 gives 12 with pm, and
     * 13 gives 1 with pm. Minutes under 10 are formatted through min_template.
     */
    fun updateTimeText(selectedHour: Int, selectedMinute: Int) {

        val am_pm: String
        val hour: Int

        if (selectedHour >= 12) {
            am_pm = app.getString(R.string.pm)
            hour = if (selectedHour == 12) selectedHour else selectedHour - 12
        } else {
            am_pm = app.getString(R.string.am)
            hour = if (selectedHour == 0) 12 else selectedHour
        }

        val minuteString =
            if (selectedMinute < 10)
                app.getString(
                    R.string.min_template,
                    selectedMinute.toString()
                )
            else selectedMinute.toString()

        val time = app.getString(
            R.string.time_format_template,
            hour.toString(),
            minuteString,
            am_pm
        )

        postTitle(time)
    }


    /**
     * Assigning startTime and endTime here runs their setters, so validation and save codes fire
     * with whatever noRepeat, days and date hold at that moment; the fields set afterwards do not
     * re-run it. A missing start or end time keeps the current value.
     */
    fun loadDetails(activeTimeDetails: ActiveTimeDetails) {
        isTimeSlotEnabled = activeTimeDetails.hasReminder
        monday.set(activeTimeDetails.isMondaySelected)
        tuesday.set(activeTimeDetails.isTuesdaySelected)
        wednesday.set(activeTimeDetails.isWednesdaySelected)
        thursday.set(activeTimeDetails.isThursdaySelected)
        friday.set(activeTimeDetails.isFridaySelected)
        saturday.set(activeTimeDetails.isSaturdaySelected)
        sunday.set(activeTimeDetails.isSundaySelected)
        saveEnabled.set(true)

        activeTimeDetails.startTime?.let {
            startTime = it
            startTimeSet.set(true)
        }
        activeTimeDetails.endTime?.let {
            endTime = it
            endTimeSet.set(true)
        }

        // noRepeat is stored as the inverse of isOneTimeSelected, matching what
        // buildActiveTimeDetails writes back.
        noRepeat.set(!activeTimeDetails.isOneTimeSelected)

        if (noRepeat.get())
            AnalyticsTracker.trackEvent("syncup-kids-task-repeated-selected")
        else
            AnalyticsTracker.trackEvent("syncup-kids-task-one-time-selected")


        isActive = activeTimeDetails.isSilentMode
        hasExistingDetails = true

        activeTimeDetails.startDate?.let {
            dateText.set(ScheduleDateTimeUtils.formatDateForDisplay(it))
        }

        // hasExistingDetails is already true at this point, so the repeat options hide unless
        // repeatEnabled was set earlier.
        updateRepeatVisibility()
        stateEvent.value = VIEW_EVENT_SHOW_DETAILS
    }

    /**
     * Unset times are written as the "add" placeholder text, and startDate may be null.
     */
    fun buildActiveTimeDetails(): ActiveTimeDetails {

        return ActiveTimeDetails(
            startTime = startTime.toString(),
            endTime = endTime.toString(),
            isSilentMode = isActive,
            isSundaySelected = sunday.get(),
            isMondaySelected = monday.get(),
            isTuesdaySelected = tuesday.get(),
            isWednesdaySelected = wednesday.get(),
            isThursdaySelected = thursday.get(),
            isFridaySelected = friday.get(),
            isSaturdaySelected = saturday.get(),
            isOneTimeSelected = !noRepeat.get(),
            startDate = dateText.get(),
            hasReminder = isTimeSlotEnabled
        )
    }

    fun applyDefaultStartTime() {
        // Goes through the startTime setter, so the conflict and save checks run.
        if (taskMode.get() && !hasExistingDetails) startTime = ScheduleDateTimeUtils.getCurrentTime(true)
    }

    /**
     * Checks and records whether an end time is set. When it is unset, the method also clears
     * isActive and posts the uncheck code, so calling it has side effects.
     */
    fun hasEndTime(): Boolean = when {
        endTime.toString() != app.getString(R.string.add) -> {
            endTimeSet.set(true)
            true
        }

        else -> {
            endTimeSet.set(false)
            resetFlags()
            false
        }
    }

    /**
     * Works the same way as hasEndTime, but for the start time.
     */
    fun hasStartTime(): Boolean = when {
        startTime.toString() != app.getString(R.string.add) -> {
            startTimeSet.set(true)
            true
        }

        else -> {
            startTimeSet.set(false)
            resetFlags()
            false
        }
    }

    fun setDateDefault() {
        dateText.set(ScheduleDateTimeUtils.getCurrentDateString(true))
    }

    /**
     * Codes posted on stateEvent; the two save codes use the values 0 and 1.
     */
    companion object {
        const val VIEW_EVENT_OPEN_STARTTIME = 2
        const val VIEW_EVENT_OPEN_STARTDATE = 3
        const val VIEW_EVENT_SHOW_DETAILS = 4
        const val VIEW_EVENT_END_TIME_ERROR = 5
        const val VIEW_EVENT_END_TIME_CLEAR = 6
        const val VIEW_EVENT_UNCHECK_AFTER_CLEAR = 7
        const val VIEW_EVENT_ENABLE_SAVE = 0
        const val VIEW_EVENT_DISABLE_SAVE = 1
    }
}
