/*
 * Drives a find-my-watch screen. A click checks the kid selected in ThingRepository and, if that
 * kid is not already active, asks the repository to start the buzzer on the kid's model value. The
 * RxJava result goes to onFindSuccess or onFindFailure. These post integer event codes through
 * findEvents, store a find flag and, on success, a formatted timestamp, and send analytics with
 * the time elapsed since the request began. Every per-kid read and write goes through activeKid,
 * so it follows whichever kid the repository has selected at call time. Subscriptions are held in
 * disposables until onCleared.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import app.di4.UserRepository
import analytics2.AnalyticsTracker
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class FindMyWatchViewModel @Inject constructor(app: Application,
                                               private val buildConfig: IBuildConfigProvider,
                                               private val thingRepository: ThingRepository,
                                               userRepository: UserRepository)
    : AndroidViewModel(app) {

    /**
     * Carries FindWatchEvents codes to the view. Click-driven events are set through value, while
     * the find flow and the demo check use postValue.
     */
    private val findEvents = SingleLiveEvent<Int>()
    private val disposables: CompositeDisposable = CompositeDisposable()
    val activeKid: KidsWatchDetail?
        get() {
            return thingRepository.selectedKid
        }
    /**
     * Passes the kid's version to getDeviceSetting. Null when no kid is selected or the kid has no
     * version.
     */
    val activeKidSerial: String?
        get() {
            val kid = activeKid
            if (kid != null) {
                val type = kid.version
                if (type != null) {
                    return thingRepository.getDeviceSetting(type)
                }
            }
            return null
        }
    val findButtonEnabled = ObservableBoolean(true)
    val findInProgress = ObservableBoolean(false)

    fun getFindEvents(): SingleLiveEvent<Int> = findEvents

    private fun resetFindState() {

        findEvents.value = FindWatchEvents.RESET
    }

    /**
     * The stored timestamp is taken when the response arrives, not when the request was sent. The
     * duration reported to analytics is measured from mStartDate, which startFindMyWatch captured.
     */
    private fun onFindSuccess(mStartDate: Date) {
        Logger.i("startFindMyWatch api success response")
        findEvents.postValue(FindWatchEvents.FIND_WATCH_SUCCESS)
        val endDate = Calendar.getInstance().time
        val timestamp: String = ScheduleDateTimeUtils.formatIsoUtc(endDate)
        Logger.i("startFindMyWatch timestamp $timestamp")
        saveFindTimestamp(timestamp)
        saveFindStatus(true)
        val millis: String = AnalyticsTracker.elapsedMillis(mStartDate)
        AnalyticsTracker.trackEventWithInfo("KIDS Watch-Find My Watch (successful)",
                AnalyticsTracker.buildEventInfo(duration = millis))
    }

    /**
     * On failure the flag is saved as false but no timestamp is written, so the last successful
     * find time stays stored. A null localizedMessage is sent to analytics as an empty string.
     */
    private fun onFindFailure(mStartDate: Date,
                              error: Throwable) {
        Logger.i("startFindMyWatch api failure response - " + error.localizedMessage)
        findEvents.postValue(FindWatchEvents.FIND_WATCH_ERROR)
        saveFindStatus(false)
        val errorMessage = error.localizedMessage ?: ""
        val millis = AnalyticsTracker.elapsedMillis(mStartDate)
        AnalyticsTracker.trackEventWithInfo("syncup-kids-current-kid-start-find-my-watch-unsuccessful",
                AnalyticsTracker.buildEventInfo(errorMessage, millis))
    }

    /**
     * True only when a kid is selected, its model is non-null, and the repository reports that
     * model as selected.
     */
    fun isWatchConnected(): Boolean {
        val kid = activeKid
        if (kid != null) {
            val serial = kid.model
            return serial != null && thingRepository.isDeviceSelected(serial)
        }
        return false
    }

    /**
     * Does nothing when no kid is selected. An already active kid gets DEVICE_ALREADY_ACTIVE
     * instead of a new buzzer request.
     */
    fun onFindMyWatchClicked() {
        val kid = activeKid
        if (kid != null) {
            if (kid.active) {
                findEvents.value = FindWatchEvents.DEVICE_ALREADY_ACTIVE
            } else {
                startFindMyWatch()
            }
        }
    }

    fun onFindCancelClicked() {

        resetFindState()
    }

    fun onFindRetryClicked() {

        resetFindState()
    }

    /**
     * Demo builds always get DEMO_MODE_ERROR. Otherwise an error is posted only when
     * isWatchConnected is false, and nothing is posted when the watch is connected.
     */
    fun onFindDemoCheck() {
        if (!buildConfig.isDemo) {
            if (!isWatchConnected()) {
                findEvents.postValue(FindWatchEvents.DEVICE_NOT_CONNECTED_ERROR)
            }
        }
        else {
            findEvents.postValue(FindWatchEvents.DEMO_MODE_ERROR)
        }
    }

    /**
     * Skipped without any event when no kid is selected or its model is null.
     */
    fun saveFindStatus(isFind: Boolean) {
        val serial = activeKid?.model
        if (serial != null) {
            thingRepository.setDeviceFlag(serial, isFind)
        }
    }

    fun saveFindTimestamp(lastFind: String) {
        val type = activeKid?.version
        if (type != null) {
            thingRepository.saveDeviceSetting(type, lastFind)
        }
    }

    /**
     * INITIATED is posted before the request is made. mStartDate is captured per call, so each
     * result measures its own request. With no selected model, nothing is posted or sent.
     */
    fun startFindMyWatch() {
        val serial = activeKid?.model
        if (serial != null) {
            findEvents.postValue(FindWatchEvents.FIND_WATCH_INITIATED)
            val mStartDate: Date = Calendar.getInstance().time
            disposables.add(thingRepository.initiateBuzzer(serial)
                    .subscribe({
                        onFindSuccess(mStartDate)
                    }, {
                        onFindFailure(mStartDate, it)
                    }))
        }
    }

    /**
     * clear disposes the held subscriptions, so a pending buzzer result no longer reaches
     * onFindSuccess or onFindFailure.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {

        /**
         * Integer codes posted through findEvents. Each value is distinct, and the observing view
         * must compare against these same numbers.
         */
        private interface FindWatchEvents {
            companion object {
                const val RESET = 7
                const val FIND_WATCH_SUCCESS = 2
                const val FIND_WATCH_ERROR = 4
                const val DEMO_MODE_ERROR = 1
                const val DEVICE_ALREADY_ACTIVE = 5
                const val DEVICE_NOT_CONNECTED_ERROR = 6
                const val FIND_WATCH_INITIATED = 3
            }
        }
    }
}
