/*
 * Backs the screen for creating or editing a school mode schedule, either one-time (date, start
 * time, duration) or weekly (day toggles, start time, duration). Bound views read observable
 * fields and call the setters. Each change recomputes the overlap warning and save state and
 * pushes an integer code on stateEvent or navigationEvent for the view to act on. loadSchedule
 * fills the form from an existing schedule and records it in scheduleResponse, which the
 * change-tracking flags, the conflict checks and saveSchedule/deleteSchedule all compare against
 * or require. Network calls go through the repository, and their subscriptions are held in one
 * CompositeDisposable that onCleared clears.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import analytics2.AnalyticsTracker
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.RecurringSilentSchedule
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException.NoNetworkException
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException.DNSLookupFailure
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.SilentScheduleRepository
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

/**
 * ViewModel for adding and editing a school mode schedule.
 *
 * Supports:
 *  - One-time: start date/time + duration
 *  - Recurring: day-of-week selection + start time + duration
 */
class SchoolModeViewModel @Inject constructor(
    private val application: Application,
    private val schoolRepository: SilentScheduleRepository,
    private val thingRepository: ThingRepository,
    private val buildConfig: IBuildConfigProvider,
) : AndroidViewModel(application) {

    /* ------------------------------------------------------------- */
    /*  Observable UI state (titles, durations, repeat flag)           */
    /* ------------------------------------------------------------- */

    private val screenTitle = ObservableField<String>("")

    /** Schedule title entered by the user. */
    private var title: CharSequence? = null

    /**
     * With durationMinutes this gives a default length of one hour; loadSchedule replaces both
     * parts with the loaded duration split into hours and minutes.
     */
    private var durationHours: Int = 1

    private var durationMinutes: Int = 0

    /** End time of the schedule. */
    private var endTime:   CharSequence = ""

    /**
     * Starts from the utility's "five minutes ahead" date. applyOneTimeSchedule and
     * setStartDateTime overwrite it, and a recurring load leaves it unchanged.
     */
    private var startDate: String = ScheduleDateTimeUtils.getDateFiveMinutesAhead()
    /**
     * Set to the default start time by init through setStartTime, so the initial overlap warning
     * and save state are computed too.
     */
    private var startTime: CharSequence = ""

    /** True = repeat weekly; false = one-time (date-based). */
    private val repeating          = ObservableBoolean(true)

    /* ------------------------------------------------------------- */
    /*  Day-of-week toggles                                            */
    /* ------------------------------------------------------------- */

    private val anyDayChecked      = ObservableBoolean(false)

    /* ------------------------------------------------------------- */
    /*  SnackBar + navigation events                                   */
    /* ------------------------------------------------------------- */

    /** Warning visible when chosen time is already in the past. */
    private val overlapWarning     = ObservableBoolean(false)


    /** Disabled in edit mode until the end time has been edited. */
    private val saveEnabled        = ObservableBoolean(true)

    /**
     * Carries the STATE_ codes from the companion object. SingleLiveEvent is used so a code is
     * delivered once rather than replayed to a new observer.
     */
    private val stateEvent         = SingleLiveEvent<Int>()
    /**
     * Carries the EVENT_ navigation codes, separate from stateEvent, so the two numeric ranges may
     * overlap.
     */
    private val navigationEvent    = SingleLiveEvent<Int>()
    private val loading            = ObservableBoolean(false)
    private val editMode           = ObservableBoolean(false)
    /**
     * Receives the ready-formatted confirmation text after a create, update or delete succeeds.
     */
    private val snackBarMessage    = SingleLiveEvent<String>()
    /**
     * Holds every repository subscription so onCleared can drop in-flight requests together.
     */
    private val disposables        = CompositeDisposable()

    /**
     * The schedule given to loadSchedule; null until then. The change checks compare against it,
     * and saveSchedule and deleteSchedule do nothing without an id in it.
     */
    private var scheduleResponse: SilentScheduleResponse? = null

    /**
     * hasChanges marks a real difference from the loaded schedule in edit mode. timeChanged marks
     * any time or mode edit outside edit mode, or a change back to the loaded mode in edit mode.
     * Neither is ever reset.
     */
    private var hasChanges = false
    private var timeChanged = false

    /**
     * Fills the one-time fields. A missing backend start date is formatted from an empty string.
     * setStartTime runs last so its save-state check sees repeating already false.
     */
    private fun applyOneTimeSchedule(resp: SilentScheduleResponse) {
        repeating.set(false)
        startDate = ScheduleDateTimeUtils
            .formatBackendDate(resp.startDate ?: "").toString()
        setStartTime(resp.startTime.toString())
    }

    /**
     * Fills the recurring fields. The day toggles are applied before setStartTime, so the
     * save-state check in setStartTime sees anyDayChecked already updated.
     */
    private fun applyRecurringSchedule(resp: SilentScheduleResponse) {
        repeating.set(true)

        resp.recurringSchedule?.let {
            applyRecurringDays(it)
            updateSaveEnabled()
        }

        setStartTime(resp.startTime.toString())
    }

    /**
     * Only turns toggles on; a day that is already checked stays checked even if the loaded
     * schedule leaves it off.
     */
    private fun applyRecurringDays(schedule: RecurringSilentSchedule?) {
        schedule?.let {
            if (it.sunday == true) sunday.set(true)
            if (it.monday == true) monday.set(true)
            if (it.tuesday == true) tuesday.set(true)
            if (it.wednesday == true) wednesday.set(true)
            if (it.thursday == true) thursday.set(true)
            if (it.friday == true) friday.set(true)
            if (it.saturday == true) saturday.set(true)
        }
    }

    /**
     * Outside edit mode the save action lands here: a non-blank title or any time edit asks for
     * the discard dialog, and only an empty, untouched form opens the editor directly.
     */
    private fun navigateBackIfUnchanged() {
        if (isTitleEmpty() || timeChanged) {
            stateEvent.setValue(STATE_DISCARD_DIALOG)
        } else {
            openEditor()
        }
    }

    /**
     * A blank title stops here. Otherwise a conflict is reported only when the schedule is
     * currently active and either the end time check passes or today is missing from the selected
     * days. Any other case saves.
     */
    private fun validateAndSave() {
        val titleValid = !title.isNullOrBlank()
        if (!titleValid) {
            stateEvent.setValue(STATE_SAVE_BUTTON_DISABLED)
            return
        }

        // Example: a one-time loaded schedule is active but the end time check fails.
        // isRecurringDaysInvalid is false because recurringSchedule is null, so the whole
        // condition is false and saveSchedule runs.
        if (isScheduleConflict() && (matchesWatchDetail() || isRecurringDaysInvalid())) {
            stateEvent.setValue(STATE_SAVE_CONFLICT)
        } else {
            saveSchedule()
        }
    }

    /**
     * Maps a failed request to one state code. A backend overlap code wins. Other parsed errors
     * become STATE_NETWORK_ERROR only when the throwable is one of the listed I/O or lookup types.
     * An unparseable error is always STATE_UPDATE_FAILED.
     */
    private fun handleError(error: Throwable) {
        val errorResponse = ErrorResponse.parseError(error)

        if (errorResponse != null) {
            when (errorResponse.errorCodes.first().code) {
                SILENT_MODE_OVERLAPPING_ERROR ->
                    stateEvent.setValue(STATE_SILENT_MODE_BACKEND_OVERLAP)

                else -> {
                    val isNetworkError = error is java.io.IOException ||
                        error is UnknownHostException ||
                        error is SocketTimeoutException ||
                        error is NoNetworkException ||
                        error is SDKIOException ||
                        error is DNSLookupFailure

                    if (isNetworkError) {
                        stateEvent.setValue(STATE_NETWORK_ERROR)
                    } else {
                        stateEvent.setValue(STATE_UPDATE_FAILED)
                    }
                }
            }
        } else {
            stateEvent.setValue(STATE_UPDATE_FAILED)
        }
    }

    /**
     * Clears loading before emitting events, so the view has left the loading state when it
     * handles completion and navigation. The snack bar uses the title returned by the server.
     */
    private fun onUpdateSuccess(response: SilentScheduleResponse) {
        loading.set(false)
        snackBarMessage.setValue(
            application.getString(
                R.string.snack_bar_title_update_template_for_school_mode,
                response.title,
            ),
        )
        stateEvent.setValue(STATE_SCHEDULE_OPERATION_COMPLETED)
        navigationEvent.setValue(EVENT_NAVIGATE_BACK)
        AnalyticsTracker.trackEvent(SCHOOL_MODE_EDITED_SUCCESSFUL)
    }

    /**
     * The seven weekday toggles are declared here, before init, which must run after them because
     * setStartTime can reach code that reads them.
     */
    private val sunday              = ObservableBoolean(false)

    private val monday              = ObservableBoolean(false)

    private val tuesday             = ObservableBoolean(false)

    private val wednesday           = ObservableBoolean(false)

    private val thursday            = ObservableBoolean(false)

    private val friday              = ObservableBoolean(false)

    private val saturday            = ObservableBoolean(false)

    /**
     * Setting a toggle through these getters changes nothing else; refreshState must be called to
     * recompute anyDayChecked, the change flags and the save state.
     */
    fun getSunday() = sunday

    fun getMonday() = monday

    fun getTuesday() = tuesday

    fun getWednesday() = wednesday

    fun getThursday() = thursday

    fun getFriday() = friday

    fun getSaturday() = saturday

    /** Tracks end time editing state for save button control. */
    private val endTimeEdited       = ObservableBoolean(false)

    /**
     * Kotlin runs property initialisers and init blocks in declaration order. This block sits
     * after every field that setStartTime touches, so moving it higher would read properties that
     * are not yet initialised.
     */
    init {
        setStartTime(ScheduleDateTimeUtils.getDefaultStartTime())
    }

    fun getEndTimeEdited() = endTimeEdited

    fun getScreenTitle() = screenTitle

    fun getSaveEnabled() = saveEnabled

    fun getAnyDayChecked() = anyDayChecked

    fun getEditMode() = editMode

    fun getSnackBarMessage() = snackBarMessage

    fun getOverlapWarning(): ObservableBoolean = overlapWarning

    fun getStateEvent(): SingleLiveEvent<Int> = stateEvent

    fun getNavigationEvent(): SingleLiveEvent<Int> = navigationEvent

    fun getLoading() = loading

    /**
     * clear() disposes pending requests so their callbacks no longer touch this ViewModel. The
     * container itself stays usable.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun getRepeating() = repeating

    fun getTitle(): CharSequence? = title

    fun setTitle(t: CharSequence?) {
        // A title that differs from the stored one sets hasChanges. It is never cleared here, so
        // other edits are kept.
        if (t.toString() != scheduleResponse?.title) hasChanges = true
        title      = t
        updateSaveState()
    }

    fun getScheduleResponse(): SilentScheduleResponse? = scheduleResponse

    fun getStartDate(): String = startDate

    fun getDurationHours(): Int = durationHours

    fun getDurationMinutes(): Int = durationMinutes

    fun getStartTime(): CharSequence = startTime

    /**
     * Any start-time change refreshes the overlap warning first, because updateSaveState also
     * depends on it.
     */
    fun setStartTime(time: CharSequence) {
        startTime = time
        updateOverlapWarning()
        updateSaveState()
    }

    /**
     * Builds localised day names in Monday-to-Sunday order. updateSaveEnabled compares this list
     * with the loaded schedule's list, so that comparison depends on both lists using the same
     * order and strings.
     */
    private fun getCheckedDayNames(): List<String> {
        val dayNames = ArrayList<String>()

        addDayIfChecked(monday.get(), dayNames, application.getString(R.string.text_monday))
        addDayIfChecked(tuesday.get(), dayNames, application.getString(R.string.text_tuesday))
        addDayIfChecked(wednesday.get(), dayNames, application.getString(R.string.text_wednesday))
        addDayIfChecked(thursday.get(), dayNames, application.getString(R.string.text_thursday))
        addDayIfChecked(friday.get(), dayNames, application.getString(R.string.text_friday))
        addDayIfChecked(saturday.get(), dayNames, application.getString(R.string.text_saturday))
        addDayIfChecked(sunday.get(), dayNames, application.getString(R.string.text_sunday))

        return dayNames
    }

    /**
     * Used by onSaveClicked outside demo builds; reports only whether the loaded schedule is
     * currently active, without the end-time or weekday checks that validateAndSave adds.
     */
    private fun showConflictState() {
        if (isScheduleConflict()) {
            stateEvent.setValue(STATE_SAVE_CONFLICT_OTHER)
        } else {
            stateEvent.setValue(STATE_NO_CONFLICT)
        }
    }

    /**
     * True when the chosen start, after conversion to display formats, is now or already past
     * according to the utility.
     */
    private fun hasOverlap(): Boolean =
        ScheduleDateTimeUtils.isStartedOrPast(
            formattedStartDate(),
            formattedStartTime(),
        )

    /**
     * Start time shifted by the current duration; loadSchedule stores this as the end time after
     * the duration is loaded.
     */
    fun getFormattedTimeRange(): String =
        ScheduleDateTimeUtils.addOffsetToTime(
            startTime.toString(),
            durationHours,
            durationMinutes,
        )

    private fun formattedStartDate(): String =
        ScheduleDateTimeUtils
            .formatDateForDisplay(startDate).toString()

    private fun formattedStartTime(): String =
        ScheduleDateTimeUtils
            .convertBackendToFrontendTime(startTime.toString()).toString()

    private fun formattedEndTime(): String =
        ScheduleDateTimeUtils
            .convertBackendToFrontendTime(endTime.toString()).toString()

    /**
     * The currently selected kid from the repository; null makes saveSchedule and saveNewSchedule
     * report STATE_UPDATE_FAILED.
     */
    private fun getWatchDetail(): KidsWatchDetail? = thingRepository.selectedKid

    /**
     * Returns true when the title has non-blank text, so every caller treats true as a usable
     * title.
     */
    private fun isTitleEmpty(): Boolean = !title.isNullOrBlank()

    /**
     * Passes the display-format end time and the selected kid's imageUrl to the utility's end-time
     * comparison; a missing kid passes null.
     */
    private fun matchesWatchDetail(): Boolean =
        ScheduleDateTimeUtils.isBeforeEndTime(
            formattedEndTime(),
            getWatchDetail()?.imageUrl,
        )

    /**
     * Chooses the recurring or the one-time activity check by the loaded schedule's type. With
     * nothing loaded it falls to the one-time check with a null schedule.
     */
    private fun isScheduleConflict(): Boolean {
        val response = scheduleResponse
        val watchDetail = getWatchDetail()

        return when {
            response?.recurringSchedule != null -> {
                ScheduleDateTimeUtils.isRecurringSilentActive(watchDetail, response)
            }
            else -> {
                ScheduleDateTimeUtils.isSilentScheduleActive(watchDetail, response)
            }
        }
    }

    /**
     * Only loaded recurring schedules can be invalid here: true when today's day is not among the
     * currently checked day names.
     */
    private fun isRecurringDaysInvalid(): Boolean {
        val response = scheduleResponse
        val selectedDays = getCheckedDayNames()
        return response?.recurringSchedule != null &&
            !ScheduleDateTimeUtils.isTodayInDays(selectedDays)
    }

    /**
     * Compares the loaded start time with the current one. Used for recurring schedules, where the
     * date is not part of the schedule.
     */
    private fun hasStartTimeChanged(): Boolean = scheduleResponse?.startTime != startTime

    /**
     * For one-time schedules both date and time count. The loaded date is converted to backend
     * format before comparing with startDate, and a missing loaded start time is compared as an
     * empty string.
     */
    private fun hasStartChanged(): Boolean =
        startDate != ScheduleDateTimeUtils
            .convertFrontendToBackendDate(scheduleResponse?.startDate.toString()) || startTime != (scheduleResponse?.startTime ?: "")

    /**
     * Returns false when the loaded schedule has no duration, so hasChanges is not set by duration
     * edits then.
     */
    private fun hasDurationChanged(): Boolean {
        val currentDuration = scheduleResponse?.duration?.toInt() ?: return false
        return  durationHours != ScheduleDateTimeUtils.minutesToHours(currentDuration) ||
            durationMinutes != ScheduleDateTimeUtils.getMinuteOfHour(currentDuration)
    }

    /**
     * The warning shows only for one-time schedules outside edit mode whose start has already
     * come. The new value is returned so updateSaveState can block saving on it.
     */
    private fun updateOverlapWarning(): Boolean {
        val shouldShowWarning = !repeating.get() && !editMode.get()
        overlapWarning.set(shouldShowWarning && hasOverlap())
        return overlapWarning.get()
    }

    /**
     * Besides formatting, this records a duration edit. In edit mode the loaded duration decides
     * and the argument is ignored; outside edit mode only changed = true sets timeChanged.
     */
    fun formatDuration(changed: Boolean): String {
        markDurationChanged(changed)

        return application.getString(
            R.string.duration_template,
            durationHours.toString(),
            durationMinutes.toString(),
        )
    }

    /**
     * Recurring schedules show only the time. One-time schedules prefix the weekday and month of
     * startDate. Change tracking runs first, as in formatDuration.
     */
    fun formatStartTimeLabel(changed: Boolean): String {
        markStartChanged(changed)

        return if (repeating.get()) {
            ScheduleDateTimeUtils.formatTimeRangeDash(startTime.toString(), 0)
        } else {
            application.getString(
                R.string.school_mode_start_time_template,
                ScheduleDateTimeUtils.formatWeekdayMonth(startDate),
                ScheduleDateTimeUtils.formatTimeRangeDash(startTime.toString(), 0),
            )
        }
    }

    private fun markDurationChanged(changed: Boolean) {
        if (editMode.get()) {
            if (hasDurationChanged()) hasChanges = true
        } else if (changed) {
            timeChanged = true
        }
    }

    private fun markStartChanged(changed: Boolean) {
        if (editMode.get()) {
            if (repeating.get()) {
                if (hasStartTimeChanged()) hasChanges = true
            } else {
                if (hasStartChanged()) hasChanges = true
            }
        } else if (changed) {
            timeChanged = true
        }
    }

    /**
     * 0 selects weekly, 1 selects one-time, and any other value, null included, only refreshes the
     * save state. In edit mode, switching away from the loaded mode sets hasChanges, and switching
     * to the loaded mode only sets timeChanged.
     */
    fun onRepeatModeChanged(action: Int?) {
        when (action) {
            0 -> {
                // A weekly schedule never shows the past-start warning, so it is cleared before
                // the mode flips.
                overlapWarning.set(false)
                repeating.set(true)

                if (editMode.get()) {
                    if (scheduleResponse?.recurringSchedule == null) {
                        hasChanges = true
                    } else {
                        timeChanged = true
                    }
                } else {
                    timeChanged = true
                }
            }

            1 -> {
                // Runs while repeating still holds its previous value. The updateSaveState call at
                // the end computes the warning again for the new mode when its earlier checks
                // pass.
                updateOverlapWarning()
                repeating.set(false)

                if (editMode.get()) {
                    if (scheduleResponse?.recurringSchedule != null) {
                        hasChanges = true
                    } else {
                        timeChanged = true
                    }
                } else {
                    timeChanged = true
                }
            }
        }

        updateSaveState()
    }

    /**
     * Edit mode validates and updates the loaded schedule; otherwise the action goes through the
     * unsaved-input check in navigateBackIfUnchanged.
     */
    fun onSaveAction() {
        if (editMode.get()) {
            validateAndSave()
        } else {
            navigateBackIfUnchanged()
        }
    }

    /**
     * Demo builds always ask for confirmation. Otherwise only unsaved edits in edit mode do, and
     * every other case returns to the list at once.
     */
    fun onBackPressed() {
        val isUnsavedInEdit = editMode.get() && hasChanges
        if (isUnsavedInEdit || buildConfig.isDemo) {
            stateEvent.setValue(STATE_CONFIRM_BACK)
        } else {
            navigateBackToList()
        }
    }

    /**
     * Store the schedule before setTitle so its comparison finds the loaded title equal and does
     * not set hasChanges. A null argument clears scheduleResponse but leaves the form fields as
     * they are.
     */
    fun loadSchedule(
        scheduleData: SilentScheduleResponse?,
    ) {
        scheduleResponse = scheduleData

        scheduleData?.let { schedule ->
            screenTitle.set(application.getString(R.string.edit_school_mode))
            setTitle(schedule.title)

            if (schedule.recurringSchedule != null) {
                applyRecurringSchedule(schedule)
            } else {
                applyOneTimeSchedule(schedule)
            }

            stateEvent.setValue(STATE_SHOW_EDIT_SUCCESS_MESSAGE)

            // The duration is applied after the mode, so the save-state checks run during the mode
            // setup see the previous duration. That is harmless because those checks do not read
            // it.
            schedule.duration?.let {
                val totalMinutes = it.toInt()
                durationHours   = ScheduleDateTimeUtils.minutesToHours(totalMinutes)
            }

            schedule.duration?.let {
                val totalMinutes = it.toInt()
                durationMinutes = ScheduleDateTimeUtils.getMinuteOfHour(totalMinutes)
            }
            // Must follow both duration assignments, otherwise the end time would be computed from
            // the default one-hour length.
            setEndTime(getFormattedTimeRange())
        }
    }

    /**
     * Enabled outside edit mode; in edit mode only after validateEndTime has marked the end time
     * as edited.
     */
    fun updateSaveButtonState() {
        if (!editMode.get() || (editMode.get() && endTimeEdited.get())) {
            saveEnabled.set(true)
        } else {
            saveEnabled.set(false)
        }
    }

    /**
     * Example: weekly mode with no day checked makes isScheduleValid false, so STATE_SAVE_INACTIVE
     * is sent. Because && short-circuits, the overlap warning is recomputed only when title, days
     * and edit changes all pass.
     */
    fun updateSaveState() {
        val isTitleValid = isTitleEmpty()
        val isScheduleValid = (repeating.get() && anyDayChecked.get()) || !repeating.get()
        val hasEditChanges = !editMode.get() || (editMode.get() && hasChanges)

        if (!(isTitleValid && isScheduleValid && hasEditChanges && !updateOverlapWarning())) {
            stateEvent.setValue(STATE_SAVE_INACTIVE)
        } else {
            stateEvent.setValue(STATE_SAVE_ACTIVE)
        }
    }

    /**
     * Updates the loaded schedule. A blank title disables saving. A schedule without an id or
     * title returns with no event. Demo builds report success without a request.
     */
    fun saveSchedule() {
        if (title.isNullOrBlank()) {
            stateEvent.setValue(STATE_SAVE_BUTTON_DISABLED)
            return
        }

        val isValid = scheduleResponse != null &&
            !scheduleResponse?.id.isNullOrEmpty() &&
            scheduleResponse?.title != null &&
            scheduleResponse?.id != null

        if (!isValid) {
            return
        }

        if (buildConfig.isDemo) {
            stateEvent.setValue(STATE_UPDATE_SUCCESS)
            return
        }

        // Cleared in both callbacks and in the no-kid branch, so every path that sets it also
        // clears it.
        loading.set(true)

        val thingDetail  = getWatchDetail()

        if (thingDetail != null) {
            // Fields the form does not edit (user, thing, status, product) are copied from the
            // loaded schedule. The schedule block is sent only for weekly mode, and duration goes
            // as total minutes.
            schoolRepository.updateSilentSchedule(
                silentScheduleId = scheduleResponse?.id ?: "",
                userId          = scheduleResponse?.userId ?: "",
                title           = title.toString(),
                thingID         = scheduleResponse?.thingId ?: "",
                startDate       = startDate,
                startTime       = ScheduleDateTimeUtils.formatTimeMinute(startTime.toString())
                    .toString(),
                duration        = ScheduleDateTimeUtils.toMinutes(durationHours, durationMinutes),
                schedule = if (repeating.get()) buildRecurringSchedule() else null,
                status          = scheduleResponse?.status ?: "",
                product         = scheduleResponse?.product ?: "",
                containsUnsupportedRschedule = scheduleResponse?.active ?: false,
            )
                .subscribe(
                    { response ->
                        onUpdateSuccess(response)
                    },
                    { error ->
                        Logger.e(error)
                        loading.set(false)
                        handleError(error)
                    },
                ).also { d ->
                    disposables.add(d)
                }
        } else {
            loading.set(false)
            stateEvent.setValue(STATE_UPDATE_FAILED)
        }
    }

    /**
     * Argument order follows the RecurringSilentSchedule constructor, Sunday first, unlike the
     * Monday-first order of getCheckedDayNames.
     */
    private fun buildRecurringSchedule(): RecurringSilentSchedule =
        RecurringSilentSchedule(
            sunday.get(), monday.get(), tuesday.get(), wednesday.get(),
            thursday.get(), friday.get(), saturday.get(),
        )

    /**
     * Deletion needs a loaded schedule with a non-empty id. On failure the error is logged, the
     * loading flag cleared, and an error state event sent.
     */
    fun deleteSchedule() {
        // Without a loaded id nothing happens: no loading flag and no event.
        val response = scheduleResponse
        if (response != null && !response.id.isNullOrEmpty()) {
            loading.set(true)

            val modeId  = scheduleResponse?.id ?: ""

            schoolRepository.deleteSilentSchedule(modeId).subscribe(
                {
                    loading.set(false)
                    // The title is read from scheduleResponse when the request succeeds, not when
                    // it was sent.
                    snackBarMessage
                        .setValue(
                            application.getString(
                                R.string.snack_bar_title_delete_template_for_school_mode,
                                scheduleResponse?.title,
                            ),
                        )
                    stateEvent.setValue(STATE_SCHEDULE_OPERATION_COMPLETED)
                    navigationEvent.setValue(EVENT_NAVIGATE_BACK)
                },
                { error ->
                    Logger.e(error)
                    loading.set(false)
                    handleError(error)
                },
            ).also { disposables.add(it) }
        }
    }

    /**
     * Emits the list navigation and records the back-button analytics event; onBackPressed calls
     * it when no confirmation is needed.
     */
    fun navigateBackToList() {
        navigationEvent.setValue(EVENT_NAVIGATE_TO_LIST)
        AnalyticsTracker.trackEvent(SCHOOL_MODE_EDIT_BACK)
    }

    fun openEditor() {
        navigationEvent.setValue(EVENT_OPEN_EDITOR)
    }

    /**
     * Outside edit mode this does nothing. In edit mode it enables updateSaveButtonState's check,
     * and a blank title still disables saving.
     */
    fun validateEndTime() {
        if (editMode.get()) {  // Only validate in edit mode
            endTimeEdited.set(true)
            if (title.isNullOrBlank()) {
                stateEvent.setValue(STATE_SAVE_BUTTON_DISABLED)
            }
        }
    }

    fun showSuccessMessage() {
        stateEvent.setValue(STATE_SUCCESS_MESSAGE)
    }

    fun showInvalidState() {
        stateEvent.setValue(STATE_INVALID)
    }

    /**
     * Emits the title state and also sets the repository's app flag to true on every call,
     * whatever the title.
     */
    fun updateTitleState() {
        val isValid = !title.isNullOrBlank()
        stateEvent.setValue(if (isValid) STATE_TITLE_VALID else STATE_SAVE_BUTTON_DISABLED)
        thingRepository.setAppFlag(true)
    }

    /**
     * Creates a new schedule for the selected kid. Demo builds only emit STATE_TOGGLE_VM, and a
     * missing kid ends with STATE_UPDATE_FAILED. New schedules are always sent with status ACTIVE.
     */
    fun saveNewSchedule() {
        if (buildConfig.isDemo) {
            stateEvent.setValue(STATE_TOGGLE_VM)
        } else {
            loading.set(true)

            // The title is not checked here; saving relies on the earlier save-state checks having
            // kept the action disabled while it was blank.
            getWatchDetail()?.let { watchDetail ->
                schoolRepository.createSilentSchedule(
                    title    = title.toString(),
                    thingId   = watchDetail.id ?: "",
                    startDate = startDate,
                    startTime = ScheduleDateTimeUtils.formatTimeMinute(startTime.toString()).toString(),
                    duration = ScheduleDateTimeUtils.toMinutes(durationHours, durationMinutes),
                    schedule = if (repeating.get()) buildRecurringSchedule() else null,
                    status   = "ACTIVE",
                )
                    .subscribe(
                        { response ->
                            loading.set(false)
                            snackBarMessage
                                .setValue(
                                    application.getString(
                                        R.string.snack_bar_title_add_template_for_school_mode,
                                        response.title,
                                    ),
                                )
                            stateEvent.setValue(STATE_SCHEDULE_OPERATION_COMPLETED)
                            navigationEvent.setValue(EVENT_NAVIGATE_BACK)
                            AnalyticsTracker.trackEvent("KIDS Watch-Add New Schedule School Mode (successful)")
                        },
                        { error ->
                            Logger.e(error)
                            loading.set(false)
                            handleError(error)
                        },
                    ).also { d ->
                        disposables.add(d)
                    }
            } ?: run {
                loading.set(false)
                stateEvent.setValue(STATE_UPDATE_FAILED)
            }
        }
    }

    fun onEndTimeSelected(selectedEndTime: String) {
        setEndTime(selectedEndTime)
    }

    /**
     * Only stores the value; unlike setStartTime it refreshes neither the warning nor the save
     * state.
     */
    fun setEndTime(value: CharSequence) {
        endTime = value
    }

    /**
     * The utility's window check picks the next-day wording. That case wins over both weekly and
     * one-time wording, and only the one-time wording includes the date.
     */
    fun showEndTime(): String {
        val isMultiDay = ScheduleDateTimeUtils.isWithinTimeWindow(
            startDate,
            startTime.toString(),
            durationHours,
            durationMinutes,
        )

        return when {
            isMultiDay -> application.getString(
                R.string.ends_at_next_day_template,
                ScheduleDateTimeUtils.addOffsetToTimeRange(
                    startTime.toString(),
                    durationHours,
                    durationMinutes,
                ),
            )
            repeating.get() -> application.getString(
                R.string.repeat_end_time_template,
                ScheduleDateTimeUtils.addOffsetToTimeRange(
                    startTime.toString(),
                    durationHours,
                    durationMinutes,
                ),
            )
            else -> application.getString(
                R.string.one_time_end_time_template,
                ScheduleDateTimeUtils.formatWeekdayMonth(startDate),
                ScheduleDateTimeUtils.addOffsetToTimeRange(
                    startTime.toString(),
                    durationHours,
                    durationMinutes,
                ),
            )
        }
    }

    /**
     * The date is set before setStartTime so the overlap check inside it uses the new date.
     */
    fun setStartDateTime(selectedStartDate: String, selectedStartTime: String) {
        startDate = selectedStartDate
        setStartTime(selectedStartTime)
    }

    /**
     * Stores the parts without refreshing any state; formatDuration is where a duration change is
     * recorded.
     */
    fun setDuration(selectedHours: Int, selectedMinutes: Int) {
        durationHours = selectedHours
        durationMinutes = selectedMinutes
    }

    /**
     * Demo builds get STATE_DEMO_ACTION; otherwise only the loaded schedule's activity decides the
     * reported conflict state.
     */
    fun onSaveClicked() {
        if (buildConfig.isDemo) {
            stateEvent.setValue(STATE_DEMO_ACTION)
        } else {
            showConflictState()
        }
    }

    /**
     * Day toggles must be re-evaluated first, because updateSaveState reads the anyDayChecked
     * value that updateSaveEnabled writes.
     */
    fun refreshState() {
        updateSaveEnabled()
        updateSaveState()
    }

    /**
     * Returns whether any day is checked and mirrors it into anyDayChecked. In edit mode
     * hasChanges is set when the checked names differ from the loaded days, and outside edit mode
     * any checked day sets timeChanged.
     */
    private fun updateSaveEnabled(): Boolean {
        val anyChecked = sunday.get() || monday.get() || tuesday.get() || wednesday.get() ||
            thursday.get() || friday.get() || saturday.get()

        if (!anyChecked) {
            anyDayChecked.set(false)
            return false
        }

        anyDayChecked.set(true)

        if (editMode.get()) {
            scheduleResponse?.recurringSchedule?.getAllCheckedDays()?.let { originalDays ->
                if (getCheckedDayNames() != originalDays) {
                    hasChanges = true
                }
            }
        } else {
            timeChanged = true
        }
        return true
    }

    private fun addDayIfChecked(isChecked: Boolean, days: ArrayList<String>, dayName: String) {
        if (isChecked) days.add(dayName)
    }

    companion object {
        // State events
        const val STATE_DISCARD_DIALOG = 1
        const val STATE_SUCCESS_MESSAGE = 2
        const val STATE_INVALID = 3
        const val STATE_SAVE_ACTIVE = 4
        const val STATE_SAVE_INACTIVE = 5
        const val STATE_TOGGLE_VM = 6
        const val STATE_UPDATE_SUCCESS = 7
        const val STATE_DEMO_ACTION = 8
        const val STATE_SCHEDULE_OPERATION_COMPLETED = 9
        const val STATE_NO_CONFLICT = 10
        const val STATE_SAVE_BUTTON_DISABLED = 11
        const val STATE_TITLE_VALID = 12
        const val STATE_SHOW_EDIT_SUCCESS_MESSAGE = 13
        const val STATE_CONFIRM_BACK = 14
        const val STATE_SILENT_MODE_BACKEND_OVERLAP = 15
        const val STATE_UPDATE_FAILED = 16
        const val STATE_SAVE_CONFLICT = 17
        const val STATE_SAVE_CONFLICT_OTHER = 18
        const val STATE_NETWORK_ERROR = 19

        const val EVENT_NAVIGATE_TO_LIST = 0
        const val EVENT_OPEN_EDITOR = 1
        const val EVENT_NAVIGATE_BACK = 2

        /**
         * Backend error code that handleError maps to STATE_SILENT_MODE_BACKEND_OVERLAP.
         */
        private const val SILENT_MODE_OVERLAPPING_ERROR = 20318

        /**
         * Analytics event names sent through AnalyticsTracker after leaving via back and after a
         * successful update.
         */
        private const val SCHOOL_MODE_EDIT_BACK = "syncup-kids-schoolmode-edit-back-button-selected"

        private const val SCHOOL_MODE_EDITED_SUCCESSFUL = "syncup-kids-schoolmode-edited-successful"

    }
}
