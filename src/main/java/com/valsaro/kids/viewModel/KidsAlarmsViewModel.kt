/*
 * Loads and toggles alarms for the kid selected in ThingRepository. The kid is captured once at
 * construction, when loadAlarms also runs. The loaded result is filtered to that kid's id, sorted
 * by start time and copied into the public alarms list before ALARMS_REFRESH is sent. updateAlarm
 * sends an alarm's schedule and active state to AlarmRepository. On success it copies the returned
 * active flag into the matching local alarm. loading is set true for each request and false when
 * it ends. Results and errors reach the view as AlarmEvents codes on alarmEvents, while the add
 * button uses fabEvents.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.AlarmRepository
import com.valsaro.kids.repository.ThingRepository
import analytics2.AnalyticsTracker
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class KidsAlarmsViewModel @Inject constructor(private val application: Application,
                                               private val alarmRepository: AlarmRepository,
                                               private val thingRepository: ThingRepository)
    : AndroidViewModel(application) {

    private val loading = ObservableBoolean(false)
    private val empty = ObservableBoolean(false)
    /**
     * Mutated in place by onGetAlarmsSuccess and replaceLocalAlarm, so anyone holding this
     * reference sees the changes when the refresh or update event arrives.
     */
    val alarms = mutableListOf<Alarm>()
    private val alarmEvents = SingleLiveEvent<Int>()
    private val fabEvents = SingleLiveEvent<Int>()
    private val disposables = CompositeDisposable()
    private val alarmActive = ObservableBoolean(true)
    var alarmTitle: String = ""
        private set
    /**
     * Set only in init. A later selection change in ThingRepository is not picked up by loadAlarms
     * on this instance.
     */
    private var activeKid: KidsWatchDetail? = null

    init {

        activeKid = initActiveKid()
        loadAlarms()
    }

    private fun onGetAlarmsSuccess(watch: KidsWatchDetail, response: List<Alarm>) {

        // Cleared first, so a reload replaces the list instead of appending to it.
        alarms.clear()
        Logger.i("alarm list: $response")
        // Parses time of day only, with Locale.US so digits read the same on any device locale.
        // For example, "07:30" sorts before "18:05" whatever the alarm's days are (the platform's "HH:mm").
        val dateFormat = SimpleDateFormat("HH:mm", Locale.US)
        // Alarms belonging to other things are dropped. An entry with a null startTime compares as
        // null, and compareValues orders null before any parsed time.
        alarms.addAll(response.filter { it.thingId == watch.id }
                .sortedWith(Comparator { item1, item2 ->
                    val e = item1.startTime?.let {
                        dateFormat.parse(it)
                    }
                    val l = item2.startTime?.let {
                        dateFormat.parse(it)
                    }
                    compareValues(e, l)
                }))
        loading.set(false)
        // empty follows the filtered list. A response that holds only other kids' alarms still
        // shows the empty state.
        if (alarms.isNotEmpty()) empty.set(false)
        else empty.set(true)
        alarmEvents.value = AlarmEvents.ALARMS_REFRESH
    }

    private fun onGetAlarmsFailure(throwable: Throwable) {

        Logger.e(throwable)
        loading.set(false)
    }

    fun initActiveKid(): KidsWatchDetail? {

        return thingRepository.selectedKid
    }

    /**
     * The flag picks the code: true gives the OFF variants and false gives the ON variants.
     * reportUpdateResultEvent below uses the same mapping.
     */
    private fun reportUpdateErrorEvent(error: Boolean,
                                       throwable: Throwable,
                                       startTime: Date) {
        if (error) {
            alarmEvents.value = AlarmEvents.UPDATE_ALARM_OFF_ERROR
        } else {
            alarmEvents.value = AlarmEvents.UPDATE_ALARM_ON_ERROR
        }
    }

    private fun reportUpdateResultEvent(error: Boolean,
                                        startTime: Date) {
        if (error) {
            alarmEvents.value = AlarmEvents.UPDATE_ALARM_OFF
        } else {
            alarmEvents.value = AlarmEvents.UPDATE_ALARM_ON

        }
    }

    private fun onUpdateAlarmSuccess(error: Boolean,
                                     startTime: Date,
                                     alarm: Alarm) {
        loading.set(false)
        replaceLocalAlarm(alarm)
        reportUpdateResultEvent(error, startTime)
    }

    private fun onUpdateAlarmFailure(action: String,
                                     error: Boolean,
                                     startTime: Date,
                                     throwable: Throwable) {
        Logger.d(action)
        loading.set(false)
        reportUpdateErrorEvent(error, throwable, startTime)
    }

    /**
     * Only active is copied, so other fields of the local alarm stay as loaded. An id with no
     * local match changes nothing.
     */
    private fun replaceLocalAlarm(alarm: Alarm) {

        for (local in alarms) {
            if (local.id == alarm.id) {
                local.active = alarm.active
            }
        }
    }

    //EVENTS

    fun getAlarmEvents(): SingleLiveEvent<Int> = alarmEvents

    /**
     * dispose, unlike clear, also disposes any subscription added to disposables afterwards.
     */
    override fun onCleared() {

        super.onCleared()
        disposables.dispose()
    }

    fun getFabEvents(): SingleLiveEvent<Int> {
        return fabEvents
    }

    //VALUES

    fun getEmpty(): ObservableBoolean {
        return empty
    }

    fun getLoading(): ObservableBoolean {
        return loading
    }

    //ACTION

    fun addAlarmClick() {

        fabEvents.value = AlarmEvents.ADD_ALARM
        AnalyticsTracker.trackInfoEvent("syncup-kids-alarm-add-new-alarm-fab-button-tapped")
    }

    /**
     * No request is made without a selected kid, and loading stays false in that case.
     */
    fun loadAlarms() {

        val watch = activeKid
        if (watch != null) {
            loading.set(true)
            val end = Calendar.getInstance().time
            disposables.add(alarmRepository.getAlarms()
                    .subscribe({ response ->
                        onGetAlarmsSuccess(watch, response)
                    }, {
                        onGetAlarmsFailure(it)
                    }))
        }
    }

    fun updateAlarm(error: Boolean,
                    alarm: Alarm) {

        // alarmTitle is set before the request, so the view can read it when the resulting event
        // arrives.
        alarmTitle = alarm.title ?: ""
        val startTime = Calendar.getInstance().time
        loading.set(true)

        // The active flag sent to the repository depends on status matching the localized
        // R.string.ACTIVE text exactly.
        if (alarm.status == application.getString(R.string.ACTIVE)) {
            alarmActive.set(true)
        } else {
            alarmActive.set(false)
        }

        val title = alarm.title
        // An alarm without a title or start time is not sent. loading is reset and no event is
        // posted.
        if (title != null && alarm.startTime != null) {

            disposables.add(alarmRepository.updateAlarmSchedule(alarm.id, alarm.repeatingSchedule,
                    alarmActive.get(), error)
                    .subscribe({
                        onUpdateAlarmSuccess(error, startTime, it)
                    }, {
                        onUpdateAlarmFailure(title, error, startTime, it)
                    }))
        } else {
            loading.set(false)
        }
    }

    companion object {

        /**
         * Public so the view can match the codes. ADD_DEVICE is posted on fabEvents and all the
         * others on alarmEvents.
         */
        interface AlarmEvents {
            companion object {
                const val ALARMS_REFRESH = 1
                const val ADD_ALARM = 2
                const val UPDATE_ALARM_ON = 3
                const val UPDATE_ALARM_ON_ERROR = 4
                const val UPDATE_ALARM_OFF = 5
                const val UPDATE_ALARM_OFF_ERROR = 6
            }
        }
    }
}
