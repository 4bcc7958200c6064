package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import android.util.Pair
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.RewardRepository
import com.valsaro.kids.repository.TaskRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.AddMenuItemFactory
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import analytics2.AnalyticsTracker
import app.family.ActiveTimeDetails
import taskevents.ActiveTimeChangedEvent

/**
 * ViewModel for scheduling a task's active time and creating the task.
 *
 * - Navigation is event-driven via [stepEvent] and [secondaryEvent]
 * - Weekday selection is held in seven [ObservableBoolean] fields
 * - Validation state is written to [ObservableBoolean] / [ObservableField] by this ViewModel
 */
class TaskScheduleViewModel @Inject
constructor(
    app: Application,
    private val thingRepository: ThingRepository,
    private val rewardRepository: RewardRepository,
    private val taskRepository: TaskRepository
) : AndroidViewModel(app) {

    private val application: Application = app

    var stepEvent: SingleLiveEvent<Int> = SingleLiveEvent()
        private set
    var secondaryEvent: SingleLiveEvent<Int> = SingleLiveEvent()
        private set

    // Start date and the start/end time labels ("Add" until a time is picked)
    var startDate: String = ""
        private set
    private var startTime: CharSequence = ""
    private var endTime: CharSequence = ""

    var scheduleText: ObservableField<String> = ObservableField()
        private set
    var isEditMode: Boolean = false
        private set
    private var isDirty: Boolean = false

    // ── Form state ───────────────────────────────────────────────────────────
    private var taskName = ""
    private var rewardMessage = ""
    var isNewTask: Boolean = true
        private set
    private var timeSlotValid: Boolean = false

    var sundayChecked: ObservableBoolean = ObservableBoolean(false)
        private set
    var mondayChecked: ObservableBoolean = ObservableBoolean(false)
        private set
    var tuesdayChecked: ObservableBoolean = ObservableBoolean(false)
        private set
    var wednesdayChecked: ObservableBoolean = ObservableBoolean(false)
        private set
    var thursdayChecked: ObservableBoolean = ObservableBoolean(false)
        private set
    var fridayChecked: ObservableBoolean = ObservableBoolean(false)
        private set
    var saturdayChecked: ObservableBoolean = ObservableBoolean(false)
        private set
    var isRepeating: ObservableBoolean = ObservableBoolean(true)
        private set

    // ── Selection enable ──────────────────
    var hasDaysSelected: ObservableBoolean = ObservableBoolean(false)
        private set
    private var startDateSelected: ObservableBoolean = ObservableBoolean(false)
    /** The start-date error's condition (the schedule screen binds it). */
    val startDateInvalid = object : ObservableBoolean(startDateSelected) { override fun get() = !startDateSelected.get() }
    private var endTimeSelected: ObservableBoolean = ObservableBoolean(false)
    var repeatSectionVisible: ObservableBoolean = ObservableBoolean(false)
        private set

    // ── Validation state — written by the ViewModel, read by the XML ─────────
    var endTimeValid: ObservableBoolean = ObservableBoolean(true)
        private set
    var endTimeError: ObservableField<String> = ObservableField()
        private set
    var repeatConflict: ObservableBoolean = ObservableBoolean(false)
        private set
    var saveButtonEnabled: ObservableBoolean = ObservableBoolean(true)
        private set

    var isLoading: ObservableBoolean = ObservableBoolean(false)
        private set

    // ── Event (one-shot signals) ───────────────────────────────────────────
    val toastMessage: SingleLiveEvent<String> = SingleLiveEvent()
    var errorEvent: SingleLiveEvent<Pair<Int, String>> = SingleLiveEvent()
        private set

    // ── Disposables ───────────────────────────────────────────────────────────
    private val disposables = CompositeDisposable()

    /** True once an active time has been set for the task */
    var hasActiveTime: ObservableBoolean = ObservableBoolean(false)
        private set
    var notifyEnabled: Boolean = false
        private set(value) { field = value; showReminder.set(value) }
    /** The reminder rows show while the reminder is on (the schedule screen binds it). */
    val showReminder = ObservableBoolean(false)

    // ── Init block ────────────────────────────────────────────────────────────

    init {
        // This block must stay below every property declaration. initDefaults reaches updateState
        // and the ObservableBoolean fields, which are initialized in declaration order.
        // The "Add" label doubles as the marker for an unset time. Every "is set" check compares
        // against this resource string.
        startTime = app.getString(R.string.add)
        endTime = app.getString(R.string.add)
        initDefaults()
    }

    companion object
    // ══════════════════════════════════════════════════════════════════════════
    // Arguments
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Reads task details from the arguments [Bundle].
     */
    fun loadArguments(bundle: Bundle?) {
        if (bundle != null) {
            // A missing key gives the text "null", not an empty string, because toString() on a
            // null String? returns "null".
            taskName = (bundle.getString("TASK_NAME") as String?).toString()
            rewardMessage = (bundle.getString("REWARD_MESSAGE") as String?).toString()
            val enterFrom = bundle.getString("ENTER_FROM")
            if (enterFrom == "EDIT_TASK_DETAILS") {
                isEditMode = true
            }
        }
    }

    fun isStartTimeSet(): Boolean {
        val requiresAdd = startTime.toString() == application.getString(R.string.add)
        val isSet = !requiresAdd
        if (isSet) {
            startDateSelected.set(true)
        } else {
            startDateSelected.set(false)
            disableSave()
        }
        return isSet
    }

    /** Asks the fragment to open the date picker. */
    fun requestDatePicker() { secondaryEvent.value = 1 }

    fun onTimeClick() {
        // Once dirty, cancel asks first (step 14) instead of closing the add-task screens directly.
        if (isDirty) {
            stepEvent.value = 14
        } else {
            secondaryEvent.value = 2
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // User Actions
    // ══════════════════════════════════════════════════════════════════════════

    /** Asks the fragment to close the add-task screens (the cancel dialog's confirm). */
    fun requestStartTime() { secondaryEvent.value = 2 }

    /**
     * Restores the default start date/time for a new task, otherwise resets the end time.
     */
    fun onStartDateClick() {
        // isNewTask is set by enableStartEdit and enableEndTimeEdit. Here true means the start is
        // being edited, so defaults are restored.
        if (isNewTask) {
            refreshDefaults()
        } else {
            resetEndTime()
        }
    }

    /** Fired by each day-row click handler. Validates days then re-evaluates save state. */
    fun onDayToggled() {
        validateDays()
        updateState()
    }

    fun enableEndTimeEdit() {
        isNewTask = false
        stepEvent.setValue(1)
    }

    fun enableStartEdit() {
        isNewTask = true
        stepEvent.setValue(1)
    }

    fun onDone() {
        // The change event is posted only when editing an existing task.
        if (isEditMode) { EventBus.getDefault().post(ActiveTimeChangedEvent(this.hasActiveTime.get())) }
        // Marks the form dirty only when an active time exists, which changes what onTimeClick
        // does.
        isDirty = hasActiveTime.get()
        updateState()
    }

    /** Applies the selected repeat option: 0 = repeated, 1 = one time. */
    fun onRepeatOption(option: Int?) {
        when (option) {
            0 -> resetRepeat()
            1 -> turnOffRepeat()
        }
    }

    fun toggleNotify() {
        notifyEnabled = !notifyEnabled
        updateState()
    }

    fun resetRepeat() {
        repeatConflict.set(false)
        isRepeating.set(true)
        updateState()
    }

    private fun turnOffRepeat() {
        isRepeating.set(false)
        updateState()
    }

    /** Writes all raw data fields and the notify switch from [activeTime]. */
    fun loadActiveTime(activeTime: ActiveTimeDetails) {
        notifyEnabled = activeTime.hasReminder
        mondayChecked.set(activeTime.isMondaySelected)
        tuesdayChecked.set(activeTime.isTuesdaySelected)
        wednesdayChecked.set(activeTime.isWednesdaySelected)
        thursdayChecked.set(activeTime.isThursdaySelected)
        fridayChecked.set(activeTime.isFridaySelected)
        saturdayChecked.set(activeTime.isSaturdaySelected)
        sundayChecked.set(activeTime.isSundaySelected)
        // This is set to true whether or not any weekday in activeTime is selected.
        hasDaysSelected.set(true)
        // setStartTime runs its conflict check and updateState before isRepeating is updated
        // below.
        activeTime.startTime?.let { startTime -> setStartTime(startTime); startDateSelected.set(true) }
        activeTime.endTime?.let { endTime -> setEndTime(endTime); endTimeSelected.set(true) }
        isRepeating.set(!activeTime.isOneTimeSelected)
        if (isRepeating.get()) {
            AnalyticsTracker.trackEvent("syncup-kids-task-repeated-selected")
        } else {
            AnalyticsTracker.trackEvent("syncup-kids-task-one-time-selected")
        }
        timeSlotValid = activeTime.isSilentMode
        activeTime.startDate?.let { startDate -> this.startDate = startDate }
        checkRepeatConflict()
        hasActiveTime.set(true)
        updateScheduleText()
        updateSaveButton()
        // Step 11 signals that a stored active time has been applied to the form.
        stepEvent.value = 11
    }

    /**
     * Sets the end time label and re-evaluates the save state.
     */
    fun setEndTime(value: CharSequence) {
        endTime = value
        updateState()
    }

    /**
     * Sets the start time label, re-checks the one-time conflict and re-evaluates the save state.
     */
    fun setStartTime(value: CharSequence) {
        startTime = value
        checkRepeatConflict()
        updateState()
    }

    /** Rebuilds [scheduleText] from current [startTime], [startDate], and repeat state. */
    fun updateScheduleText() {
        scheduleText.set(
            if (!isRepeating.get()) {
                application.getString(
                    R.string.task_schedule_start_date_time_template,
                    ScheduleDateTimeUtils.formatWeekdayShort(startDate),
                    startTime.toString()
                )
            } else {
                startTime.toString()
            }
        )
    }

    private fun formatDisplayTime(rawBackendTime: String): String =
        ScheduleDateTimeUtils.convertFrontendToBackendTime(rawBackendTime)

    /**
     * Re-evaluates the save state for the current mode (new task or editing).
     */
    fun updateState() {
        if (!isEditMode) updateSaveState() else updateEditSaveState()
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Core Validation
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Handles the save tap: in edit mode re-validates every section,
     * otherwise checks the one-time schedule for a conflict.
     */
    fun onSaveClick() {
        // Edit mode re-runs each section check so the flags show every missing part at once.
        if (isEditMode) {
            repeatSectionVisible.set(true)
            hasDaysSelected.set(validateDays())
            endTimeSelected.set(isEndTimeSet())
            startDateSelected.set(isStartTimeSet())
            updateSaveButton()
        } else saveOneTime()
    }

    private fun updateSaveState() {
        // && binds tighter than ||, so weekdays are checked only when repeating. With no active
        // time the whole test is skipped and step 5 is always sent. The validators run left to
        // right with side effects (flags, step 4, steps 2/3), and short-circuiting means a failing
        // one stops the rest from running or emitting.
        if (hasActiveTime.get()
            && (isRepeating.get() && !validateDays()
                    || !isStartTimeSet()
                    || !validateTimes()
                    || checkRepeatConflict())) {
            stepEvent.value = 6
        } else {
            stepEvent.value = 5
        }
    }

    private fun updateEditSaveState() {
        // Same rule as updateSaveState, but it reports steps 13/12 for edit mode instead of 6/5.
        if (hasActiveTime.get()
            && (isRepeating.get() && !validateDays()
                    || !isStartTimeSet()
                    || !validateTimes()
                    || checkRepeatConflict())) {
            stepEvent.value = 13
        } else {
            stepEvent.value = 12
        }
    }

    /**
     * Returns true if at least one weekday is selected; otherwise disables saving.
     */
    private fun validateDays(): Boolean {
        // All seven unchecked means no day is selected, so this returns false and sends step 4.
        return if (!sundayChecked.get() && !mondayChecked.get() && !tuesdayChecked.get()
            && !wednesdayChecked.get() && !thursdayChecked.get() && !fridayChecked.get()
            && !saturdayChecked.get()) {
            hasDaysSelected.set(false)
            disableSave()
            false
        } else {
            hasDaysSelected.set(true)
            true
        }
    }

    /**
     * Returns true if the selected start date and time have already started or passed.
     */
    private fun isTimeSlotConflict(): Boolean {
        return ScheduleDateTimeUtils.isStartedOrPast(getStartTimeValue(), startTime.toString())
    }

    /**
     * Returns [startDate] formatted for display.
     */
    private fun getStartTimeValue(): String {
        return ScheduleDateTimeUtils.formatDateForDisplay(startDate).toString()
    }

    /**
     * Updates [repeatConflict] and returns the conflict state.
     * In repeating mode always returns false.
     */
    private fun checkRepeatConflict(): Boolean {
        // Repeating schedules never conflict. A one-time schedule conflicts when its start date
        // and time have already started or passed.
        return if (isRepeating.get()) {
            repeatConflict.set(false)
            false
        } else {
            repeatConflict.set(isTimeSlotConflict())
            repeatConflict.get()
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Private Helpers
    // ══════════════════════════════════════════════════════════════════════════

    /**
     * Validates the end time against the current [startTime] and emits the appropriate error step.
     * Checks "same time" first, then "start after end".
     *
     * @return true if the end time is valid, false otherwise.
     */
    private fun validateEndTime(): Boolean {
        // The same-time case is checked first, so its message wins over the period check and
        // validation stops there.
        if (startTime == endTime) {
            showSameTimeError()
            return false
        }
        val periodValid = ScheduleDateTimeUtils
            .isStartNotAfterEnd(startTime.toString(), endTime.toString())
        endTimeValid.set(periodValid)
        when {
            // The error text is written only when invalid. On success endTimeValid turns true but
            // the previous text stays.
            !periodValid -> endTimeError.set(application.getString(R.string.invalid_end_time_error_message))
                .also { stepEvent.setValue(2) }
            else -> stepEvent.setValue(3)
        }
        return periodValid
    }

    /**
     * @return true if times are not yet set (use defaults) OR valid.
     */
    private fun validateTimes(): Boolean {
        // If either time still shows "Add", it counts as valid and no end-time check runs, so
        // neither step 2 nor step 3 is sent.
        return if (endTime.toString() == application.getString(R.string.add)
            || startTime.toString() == application.getString(R.string.add)) {
            true
        } else {
            validateEndTime()
        }
    }

    /**
     * @return true if the end time is set, otherwise disables saving and returns false
     */
    fun isEndTimeSet(): Boolean {
        val requiresAdd = endTime.toString() == application.getString(R.string.add)
        val isSet = !requiresAdd
        if (isSet) {
            endTimeSelected.set(true)
        } else {
            endTimeSelected.set(false)
            disableSave()
        }
        return isSet
    }

    // ══════════════════════════════════════════════════════════════════════════
    // One-time save
    // ══════════════════════════════════════════════════════════════════════════

    private fun saveOneTime() {
        // A conflict keeps the user on the form with step 6. Otherwise step 9 moves the flow on.
        if (checkRepeatConflict()) {
            updateSaveButton()
            repeatConflict.set(true)
            stepEvent.value = 6
        } else {
            stepEvent.value = 9
        }
    }

    /**
     * Creates the reward, then the task with the current (or default) active time.
     */
    fun createTask() {
        // With no selected kid nothing is created and isLoading is never set.
        val activeKid = getActiveKid() ?: return
        isLoading.set(true)

        // Without an active time, the factory defaults are sent instead of the form state.
        val activeTimeDetails = if (!hasActiveTime.get()) {
            AddMenuItemFactory.buildAddMenuItem(application.resources)
        } else {
            buildActiveTimeDetails()
        }
        // An unset or null start time is replaced by the current time and flagged with
        // setUseCurrentTime.
        if (activeTimeDetails.startTime == application.getString(R.string.add) || activeTimeDetails.startTime == null) {
            activeTimeDetails.isOneTimeSelected = true
            activeTimeDetails.startTime = ScheduleDateTimeUtils.getCurrentFrontendTime()
        }
        if (activeTimeDetails.endTime == application.getString(R.string.add) || activeTimeDetails.endTime == null) {
            activeTimeDetails.endTime = application.getString(R.string.default_end_time_for_task)
        }

        // The reward is created first because the task needs its id. If it fails, flatMap never
        // runs and the error reaches onTaskError; doOnError only observes it.
        val disposable = rewardRepository
            .createReward(rewardMessage, activeKid.id)
            .doOnError { error -> ignoreError(error) }
            .flatMap { reward ->
                taskRepository.createTask(
                    activeKid.id, taskName, reward.id, rewardMessage, activeTimeDetails
                )
            }
            .subscribe(
                { task -> onTaskCreated(task) },
                { error -> onTaskError(error) }
            )
        // The subscription is kept in disposables together with the others.
        if (disposable != null) disposables.add(disposable)
    }

    /** Returns the currently selected kid, if any. */
    private fun getActiveKid(): KidsWatchDetail? {
        val kid = thingRepository.selectedKid
        return kid
    }

    /**
     * Snapshots all form state into an [ActiveTimeDetails] object.
     */
    fun buildActiveTimeDetails(): ActiveTimeDetails = ActiveTimeDetails(
        startTime.toString(), endTime.toString(), timeSlotValid,
        sundayChecked.get(), mondayChecked.get(), tuesdayChecked.get(),
        wednesdayChecked.get(), thursdayChecked.get(), fridayChecked.get(),
        saturdayChecked.get(), !isRepeating.get(), ScheduleDateTimeUtils.formatDateForDisplay(startDate), notifyEnabled
    )

    fun updateSaveButton() {
        // In edit mode, save is enabled only after onSaveClick has made the repeat section
        // visible. For a new task it is always enabled.
        val isModalActive = (isEditMode && repeatSectionVisible.get())
        val isNewActive = (!isEditMode)
        if (isModalActive || isNewActive) {
            saveButtonEnabled.set(true)
        } else {
            saveButtonEnabled.set(false)
        }
    }

    private fun onTaskCreated(task: Task) {
        isLoading.set(false)
        Logger.debug(task.toString())
        toastMessage.value = application.getString(R.string.snack_bar_title_add_task_template, task.title)
        stepEvent.value = 7
        secondaryEvent.value = 3
        AnalyticsTracker.trackEvent("KIDS Watch-Add new task (successful)")
    }

    private fun onTaskError(error: Throwable) {
        Logger.error(error)
        // postValue lets this be called from whatever thread delivers the error; 8 is the code
        // paired with the message.
        errorEvent.postValue(Pair(8, "Error calling createTask"))
        isLoading.set(false)
    }

    /**
     * Resets defaults and updates the schedule text.
     */
    private fun refreshDefaults() {
        initDefaults()
        updateScheduleText()
    }

    /**
     * Resets the end time to the "Add" label and clears its validation state.
     */
    private fun resetEndTime() {
        endTimeValid.set(true)
        val text = application.getString(R.string.add)
        // Setting the label through setEndTime re-runs updateState, so the save state follows the
        // reset.
        setEndTime(text)
        stepEvent.value = 15
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Getters
    // ══════════════════════════════════════════════════════════════════════════

    fun getSelectedEndTime(): CharSequence = endTime

    /**
     * Returns the timer panel header text.
     *
     * New task         → start time (formatted for display)
     * Editing a task   → end time if already set, otherwise start time
     */
    fun getTitleText(): String = when {
        // A new task shows the start time. Otherwise the end time is shown if set, falling back to
        // the start time.
        isNewTask -> formatDisplayTime(startTime.toString())
        endTime != application.getString(R.string.add) -> formatDisplayTime(endTime.toString())
        else -> formatDisplayTime(startTime.toString())
    }

    private fun disableSave() {
        // Clearing timeSlotValid also changes the third argument written by
        // buildActiveTimeDetails.
        timeSlotValid = false
        stepEvent.value = 4 }

    /** Populates [startDate] and [startTime] with their default values. */
    private fun initDefaults() {
        // The default date is five minutes ahead, while the default start time is the current
        // time.
        startDate = ScheduleDateTimeUtils.getDateFiveMinutesAhead()
        setStartTime(ScheduleDateTimeUtils.getCurrentFrontendTime().toString())
    }

    private fun showSameTimeError() {
        endTimeError.set(application.getString(R.string.invalid_start_time_end_time_can_not_be_the_same))
        endTimeValid.set(false)
        stepEvent.value = 2
    }

    /**
     * Called by the fragment after the time-picker dialog returns.
     * Sets the end time when editing the end, otherwise stores the start date and start time,
     * then marks the form dirty.
     */
    fun onDateTimeSelected(selectedStartDate: String, selectedTime: String) {
        // The picker returns backend-format time, and it is stored in frontend format.
        val selectedFrontend = ScheduleDateTimeUtils.convertBackendToFrontendTime(selectedTime).toString()
        // isNewTask decides which field the picker result fills: false sets only the end time and
        // sends step 10, true sets the date and start time.
        if (!isNewTask) {
            setEndTime(selectedFrontend)
            stepEvent.value = 10
        } else {
            startDate = selectedStartDate
            setStartTime(selectedFrontend)
        }
        // Set after either branch, so the next onTimeClick sends step 14.
        isDirty = true
    }

    private fun ignoreError(error: Throwable) {
        // no-op: errors are handled by the subscriber
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
