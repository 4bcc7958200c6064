/*
 * Holds the state of an alarm edit screen for the selected kid and turns user edits into create,
 * update or delete calls on AlarmRepository. The screen binds to the observable fields. Edit
 * handlers set isDirty and run validateAlarm. Outcomes go out as integer codes on pageEvents and
 * errorEvents, plus formatted text on snackBarMessage. loadAlarm must run before updateAlarm or
 * deleteAlarm, because both do nothing until currentAlarm is set. Every subscription is added to
 * one CompositeDisposable, which onCleared clears.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.RepeatingSchedule
import logging.Logger
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.repository.AlarmRepository
import com.valsaro.kids.repository.ThingRepository
import analytics2.AnalyticsTracker
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject

class AlarmViewModel @Inject constructor(
    application: Application,
    private val alarmRepository: AlarmRepository,
    private val thingRepository: ThingRepository,
    private val buildConfig: IBuildConfigProvider,
) : AndroidViewModel(application) {

    /**
     * Starts at the current time, and resetStartTime sets it again with the same call.
     */
    val startTime = ObservableField(ScheduleDateTimeUtils.getCurrentTime(true))
    val snooze = ObservableBoolean(false)
    val active: ObservableBoolean = ObservableBoolean(true)
    val isRepeating: ObservableBoolean = ObservableBoolean(false)
    val pageEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    val errorEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    val snackBarMessage: SingleLiveEvent<String> = SingleLiveEvent()
    val alarmSet: ObservableBoolean = ObservableBoolean(false)
    val loading: ObservableBoolean = ObservableBoolean(false)
    val hasRepeat: ObservableBoolean = ObservableBoolean(false)
    /**
     * The edit handlers set this to true and nothing here resets it. onSaveClicked and
     * validateAlarm read it.
     */
    var isDirty = false
        private set
    val sunday: ObservableBoolean = ObservableBoolean(false)
    val monday: ObservableBoolean = ObservableBoolean(false)
    val tuesday: ObservableBoolean = ObservableBoolean(false)
    val wednesday: ObservableBoolean = ObservableBoolean(false)
    val thursday: ObservableBoolean = ObservableBoolean(false)
    val friday: ObservableBoolean = ObservableBoolean(false)
    val saturday: ObservableBoolean = ObservableBoolean(false)
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * An empty or null title is replaced by the R.string.title_alarm string when an alarm is sent.
     */
    var title: CharSequence? = ""
        private set
    /**
     * Filled only by loadAlarm. While it is null, updateAlarm and deleteAlarm do nothing, and
     * onTitleChanged treats any title as a change.
     */
    private var currentAlarm: Alarm? = null
    private val application: Application = application

    /**
     * Set to true only when onSaveAction finds the alarm invalid.
     */
    val showValidationError = ObservableBoolean(false)

    /**
     * These are the values posted on pageEvents. onCancel also sends BACK_NAV on errorEvents.
     */
    companion object {
        const val RESULT_START = 0
        const val RESULT_CHANGE = 1
        const val BACK_NAV = 2
    }


    /**
     * Used by onSaveClicked in demo builds: if the alarm is set it posts error code 9, otherwise
     * it navigates back.
     */
    private fun emitDefaultEvent() {
        if (alarmSet.get())
            errorEvents.value = 9 else
            pageEvents.value = BACK_NAV
    }

    /**
     * An active alarm is invalid when it repeats on no day, or when it is already set and unchanged.
     */
    private fun validateAlarm(): Boolean {
        // The condition reduces to active && ((isRepeating && !hasRepeat) || (alarmSet &&
        // !isDirty)). Example: active, repeating and no day chosen gives invalid. An inactive
        // alarm is always valid and posts 0.
        return if (active.get() && (isRepeating.get() && (!isRepeating.get() || !hasRepeat.get()) || alarmSet.get() && (!alarmSet.get() || !isDirty))) {
            // Only the no-day case posts code 1. An unchanged set alarm returns false without
            // posting anything.
            if (isRepeating.get() && !hasRepeat.get())
                errorEvents.value = 1
            false
        } else {
            errorEvents.value = 0
            true
        }
    }

    /**
     * If the alarm still has the default title, the snack bar uses the default template with the
     * time only. Otherwise it uses the message template with the time and the title.
     */
    private fun showSnackBar(@StringRes defaultResource: Int, @StringRes messageResource: Int, alarm: Alarm) {
        if (alarm.title == application.getString(R.string.title_alarm)) {
            snackBarMessage.value = application.getString(
                defaultResource,
                ScheduleDateTimeUtils.convertBackendToFrontendTime(alarm.startTime)
            )
        } else
            snackBarMessage.value = application.getString(
                messageResource,
                ScheduleDateTimeUtils.convertBackendToFrontendTime(alarm.startTime),
                alarm.title
            )
    }

    /**
     * Keeps hasRepeat equal to "any day flag set" and returns that value. Example: only friday
     * true gives hasRepeat true. validateAlarm reads hasRepeat, so it sees the day flags only as
     * of the last call to this method.
     */
    private fun syncRepeatState(): Boolean {
        return if (sunday.get() || monday.get() || tuesday.get() || wednesday.get() || thursday.get() || friday.get() || saturday.get()) {
            hasRepeat.set(true)
            true
        } else {
            hasRepeat.set(false)
            false
        }
    }

    private fun saveNewAlarm() {
        // Demo builds post code 8 and make no repository call.
        if (!buildConfig.isDemo) {
            loading.set(true)
            thingRepository.selectedKid?.let { kidDetail ->
                var scheduleDate = ScheduleDateTimeUtils.getCurrentDate()               // for recurring event, today works
                // A one-off alarm whose time has already passed today is dated tomorrow. Example:
                // at 18:00, a 07:30 non-repeating alarm gets tomorrow's date, while a repeating
                // one keeps today.
                if (!isRepeating.get() && ScheduleDateTimeUtils.isTimeBeforeNow(startTime.get())) {
                    Logger.debug("alarm being created for tomorrow")
                    scheduleDate = ScheduleDateTimeUtils.addDays(scheduleDate, 1)
                }
                Calendar.getInstance().time
                val sdf = ScheduleDateTimeUtils.getBackendDateFormat()
                // A null startTime is sent as an empty string. The argument order here differs
                // from updateAlarm's.
                disposables.add(
                    alarmRepository.createAlarm(
                        if (!title.isNullOrEmpty()) title.toString() else
                            application.getString(R.string.title_alarm),
                            kidDetail.id,
                        startTime.get() ?: "",
                        active.get(),
                        buildRepeatingSchedule(),
                        sdf.format(scheduleDate)
                    )
                        .subscribe({
                            loading.set(false)
                            showSnackBar(
                                R.string.snack_bar_title_add_default_alarm_template,
                                R.string.snack_bar_title_add_alarm_template,
                                it
                            )
                            // On success the code posts 3 on errorEvents and then RESULT_CHANGE on
                            // pageEvents. The error path only logs and clears loading.
                            errorEvents.value = 3
                            pageEvents.value = RESULT_CHANGE
                            AnalyticsTracker.trackEvent("KIDS Watch-Add New Alarm(successful)")
                        }, { error ->
                            Logger.error(error)
                            loading.set(false)
                        })
                )
            }
        } else {
            errorEvents.value = 8
        }
    }

    /**
     * Returns null for a one-off alarm, so no schedule is sent. Otherwise the day flags are passed
     * in Sunday to Saturday order.
     */
    private fun buildRepeatingSchedule(): RepeatingSchedule? {
        if (!isRepeating.get())
            return null
        return RepeatingSchedule(
            sunday.get(),
            monday.get(),
            tuesday.get(),
            wednesday.get(),
            thursday.get(),
            friday.get(),
            saturday.get()
        )
    }

    fun navigateHome() {
        pageEvents.value = BACK_NAV
    }

    fun navigateBack() {
        pageEvents.value = BACK_NAV
    }

    /**
     * This does not save anything. Outside demo builds it posts 5 when the alarm is set, 7 when
     * there are edits, and otherwise RESULT_START.
     */
    fun onSaveClicked() {

        if (!buildConfig.isDemo) {
            if (alarmSet.get())
                errorEvents.value = 5
            else if (isDirty)
                errorEvents.value = 7
            else
                navigateToPage()
        } else {
            emitDefaultEvent()
        }
    }

    fun navigateToPage() {
        pageEvents.value = RESULT_START
    }

    fun resetStartTime() {
        startTime.set(ScheduleDateTimeUtils.getCurrentTime(true))
    }

    /**
     * Syncs hasRepeat first so that validateAlarm judges the day flags as they are now.
     */
    fun onRepeatToggled() {
        syncRepeatState()
        isDirty = true
        validateAlarm()
    }

    /**
     * Posts 6 in normal builds and 10 in demo builds.
     */
    fun onRepeatClicked() {
        if (!buildConfig.isDemo)
            errorEvents.value = 6
        else {
            errorEvents.value = 10
        }
    }

    /**
     * Unlike onRepeatToggled, this does not refresh hasRepeat before validating.
     */
    fun onRepeatSelected() {
        isDirty = true
        validateAlarm()
        AnalyticsTracker.trackEvent("syncup-kids-alarm-repeat-selected")
    }

    /**
     * Creates a new alarm. Editing an existing one goes through onSaveAction instead.
     */
    fun onSaveConfirmed() {
        saveNewAlarm()
    }

    /**
     * validateAlarm also posts its own error code, so a failure here both posts a code and raises
     * showValidationError.
     */
    fun onSaveAction() {
        if (validateAlarm()) {
            updateAlarm()
        } else {
            showValidationError.set(true)
        }
    }

    fun onCancel() {
        // Sends BACK_NAV on errorEvents, so the errorEvents observer receives the value 2.
        errorEvents.value = BACK_NAV
    }

    fun onSnoozeSelected() {
        isDirty = true
        validateAlarm()
        AnalyticsTracker.trackEvent("syncup-kids-alarm-snooze-selected")
    }

    /**
     * Formats the picked hour and minute with seconds 0 through the string template, then converts
     * the result. If the conversion yields null, startTime keeps its old value but the alarm is
     * still marked dirty.
     */
    fun onTimeSet(hourOfDay: Int, minute: Int) {
        ScheduleDateTimeUtils.convertBackendToFrontendTime(
            application.getString(
                R.string.time_picker_time_format_template,
                hourOfDay,
                minute,
                0
            )
        )?.let {
            startTime.set(it)
        }
        isDirty = true
        validateAlarm()
    }

    fun onTitleChanged(newTitle: CharSequence?) {
        // A title equal to the loaded alarm's title does not mark the alarm dirty. With no alarm
        // loaded, the comparison is against null, so any title counts as a change.
        if (newTitle.toString() != currentAlarm?.title)
            isDirty = true
        title = newTitle
        validateAlarm()
    }

    /**
     * Uses the same tomorrow rule as saveNewAlarm. Only updates send the snooze flag, and the
     * alarm id comes from currentAlarm.
     */
    fun updateAlarm() {
        currentAlarm?.let { alarm ->
            loading.set(true)
            var scheduleDate = ScheduleDateTimeUtils.getCurrentDate()                 // for recurring event, today works
            if (!isRepeating.get() && ScheduleDateTimeUtils.isTimeBeforeNow(startTime.get())) {
                scheduleDate = ScheduleDateTimeUtils.addDays(scheduleDate, 1)
            }
            val sdf = ScheduleDateTimeUtils.getBackendDateFormat()
            disposables.add(
                alarmRepository.updateAlarm(
                    if (!title.isNullOrEmpty()) title.toString() else
                        application.getString(R.string.title_alarm),
                    alarm.id,
                    startTime.get() ?: "",
                    sdf.format(scheduleDate),
                    snooze.get(),
                    buildRepeatingSchedule(),
                    active.get(),
                ).subscribe({
                    loading.set(false)
                    showSnackBar(
                        R.string.snack_bar_title_update_default_alarm_template,
                        R.string.snack_bar_title_update_alarm_template,
                        it
                    )
                    errorEvents.value = 3
                    pageEvents.value = RESULT_CHANGE
                }, { error ->
                    Logger.error(error)
                    loading.set(false)
                }))
        }
    }

    /**
     * currentAlarm is set before onTitleChanged runs, so loading a title does not by itself mark
     * the alarm dirty.
     */
    fun loadAlarm(alarm: Alarm?) {
        alarm?.let {
            currentAlarm = it
            onTitleChanged(it.title.toString())
            startTime.set(ScheduleDateTimeUtils.convertBackendToFrontendTime(it.startTime))
            snooze.set(it.snooze)
            // Only a status equal to the R.string.ACTIVE string counts as active. Any other value,
            // including null, sets active to false.
            if (it.status == getApplication<Application>().getString(R.string.ACTIVE))
                active.set(true)
            else
                active.set(false)
            // With no schedule, only isRepeating is cleared. The day flags keep whatever values
            // they had before.
            if (it.repeatingSchedule != null) {
                isRepeating.set(true)
                sunday.set(it.repeatingSchedule!!.sunday)
                monday.set(it.repeatingSchedule!!.monday)
                tuesday.set(it.repeatingSchedule!!.tuesday)
                wednesday.set(it.repeatingSchedule!!.wednesday)
                thursday.set(it.repeatingSchedule!!.thursday)
                friday.set(it.repeatingSchedule!!.friday)
                saturday.set(it.repeatingSchedule!!.saturday)
            } else
                isRepeating.set(false)
            // Brings hasRepeat in line with the day flags that were just loaded.
            syncRepeatState()
        }
    }

    fun deleteAlarm() {
        currentAlarm?.let { alarm ->
            loading.set(true)
            disposables.add(
                alarmRepository.deleteAlarm(alarm.id).subscribe({
                    loading.set(false)
                    // The snack bar uses the locally loaded alarm, not the value the delete call
                    // emits.
                    showSnackBar(
                        R.string.snack_bar_title_delete_default_alarm_template,
                        R.string.snack_bar_title_delete_alarm_template,
                        alarm
                    )
                    errorEvents.value = 3
                    pageEvents.value = RESULT_CHANGE
                }, { error ->
                    Logger.error(error)
                    loading.set(false)
                })
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes the pending repository subscriptions, so their callbacks do not touch
        // this ViewModel after it is cleared.
        disposables.clear()
    }
}
