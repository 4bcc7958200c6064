/*
 * Loads a selected kid's communication history for the last 14 days in pages of 10 and publishes
 * it newest first. loadLogs decides whether a request is due by comparing the repository's
 * continuationToken with the token recorded at the previous request. onLogsLoaded or onLogsError
 * then finishes that request. Pages build up in the private logs list, which is re-sorted and
 * posted to communicationLogs after each success. loading, errorEvent, a toast and analytics
 * events report progress and failures.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.format.CommunicationLogMapper
import analytics2.AnalyticsTracker
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CommunicationLogHistory
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.model.CommunicationLogs
import com.valsaro.kids.repository.CommunicationLogRepository
import com.valsaro.kids.repository.ThingRepository
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import javax.inject.Inject

class CommunicationLogViewModel @Inject constructor(
    app: Application,
    private val thingRepository: ThingRepository,
    private val communicationHistoryRepository: CommunicationLogRepository
) : AndroidViewModel(app) {
    val loading = ObservableBoolean(false)
    val communicationLogs = MutableLiveData<List<CommunicationLogs>>()
    private val disposables = CompositeDisposable()
    val errorEvent = SingleLiveEvent<Int>()
    var mMetrics: Map<String, Any?> = HashMap()
    /**
     * Holds every page received since the last reset; communicationLogs receives a sorted copy
     * made by sortedWith, not this list itself.
     */
    private val logs = ArrayList<CommunicationLogs>()
    private val application: Application = app
    /**
     * Token sent with the latest request. It is set to null on failure so that the same token
     * counts as changed and can be requested again.
     */
    private var lastCommunicationKey: String? = null

    private fun resetLogs(reset: Boolean) {
        if (reset) {
            logs.clear()
            // A renewed load drops earlier pages and the paging token, so the next request is sent
            // without the old token.
            communicationHistoryRepository.continuationToken = ""
        }
    }

    private fun onLogsLoaded(startDate: Date, logHistory: CommunicationLogHistory) {
        val context = application.applicationContext
        val newLogs = CommunicationLogMapper.toLogItems(logHistory, context)
        // New items are appended to the earlier pages and the whole list is sorted again, so
        // entries from an older page never end up above newer ones.
        logs.addAll(newLogs)
        // newest first
        val sortedLogs = logs.sortedWith(Comparator { first, second ->
            compareValues(second.date, first.date)
        })
        communicationLogs.value = sortedLogs
        loading.set(false)
        // Elapsed time is measured from the moment loadLogs issued the request.
        val elapsedMillis = AnalyticsTracker.elapsedMillis(startDate)
        val eventInfo = AnalyticsTracker.buildEventInfo(timeString = elapsedMillis)
        AnalyticsTracker.trackEventWithInfo("syncup-kids-current-kid-communication-history-logs-successful", eventInfo)
    }

    private fun onLogsError(start: Date, error: Throwable) {
        Logger.logError(error)
        loading.set(false)
        lastCommunicationKey = null
        // The same errorEvent code 1 is posted by loadLogs when no request is due.
        errorEvent.value = 1
        Toast.makeText(application.applicationContext, "Error retrieving communication logs!", Toast.LENGTH_LONG).show()
        val message = error.localizedMessage ?: ""
        val elapsedMillis = AnalyticsTracker.elapsedMillis(start)
        val eventInfo = AnalyticsTracker.buildEventInfo(message, elapsedMillis)
        AnalyticsTracker.trackEventWithInfo("syncup-kids-current-kid-communication-history-logs-unsuccessful", eventInfo)
    }

    private fun hasCommunicationKey(): Boolean {
        return communicationHistoryRepository.continuationToken.isNotEmpty()
    }

    private fun hasKeyChanged(): Boolean {
        return lastCommunicationKey != communicationHistoryRepository.continuationToken
    }

    fun loadLogs(renew: Boolean) {
        // Example: with renew=false, token "t2" and last key "t1", the next page loads; a second
        // call while the token is still "t2" posts errorEvent 1 instead. renew=true always passes,
        // and `or` evaluates both sides.
        if ((hasCommunicationKey() && hasKeyChanged()) or renew) {
            resetLogs(renew)
            // Recorded before the kid check, so with no selected kid the token still counts as
            // used and a renewed reset still takes effect.
            lastCommunicationKey = communicationHistoryRepository.continuationToken
            thingRepository.selectedKid?.let { kid ->
                val now = Calendar.getInstance().time
                // Only a renewed load shows the loading indicator; paging loads run without it.
                loading.set(renew)
                val lastTwoWeeks = ScheduleDateTimeUtils.formatDateDaysAgo(14)
                val today = ScheduleDateTimeUtils.currentDateTimeWithZone
                // The arguments are the kid id, a start date 14 days back, the current time with
                // zone, a page size of 10 (equal to PAGE_LIMIT) and the current token.
                communicationHistoryRepository.getCommunicationLogHistory(kid.id, lastTwoWeeks, today, 10, communicationHistoryRepository.continuationToken, true, renew)
                    .subscribe({ logs -> onLogsLoaded(now, logs) }, { logsError -> onLogsError(now, logsError) })
                    ?.let { disposable -> disposables.add(disposable) }
            }
        } else {
            errorEvent.value = 1
        }
    }

    /**
     * True when fewer than PAGE_LIMIT (10) logs are held, or when no continuation token remains.
     */
    val hasNoMoreLogs: Boolean
        get() = (communicationLogs.value?.size ?: 0) < PAGE_LIMIT || communicationHistoryRepository.continuationToken.isEmpty()

    override fun onCleared() {
        super.onCleared()
        // Dropping the subscriptions stops callbacks from writing to this ViewModel after it is
        // cleared.
        disposables.clear()
    }

    companion object {
        private const val PAGE_LIMIT = 10
    }
}
