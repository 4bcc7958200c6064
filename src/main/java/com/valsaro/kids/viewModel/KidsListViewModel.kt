/*
 * Backs the kids list screen. loadKids fetches the signed-in user's kids from ThingRepository,
 * fills both the kidsList LiveData and the kids array, and schedules refreshTask, which calls
 * loadKids again. Errors are mapped by handleError into KidsEvent codes on errorEvents, while UI
 * actions go out as KidsAction codes on actionEvents. Selection lives in ThingRepository, so
 * updateKid and deleteKid set it before emitting their events, and refreshActiveKid acts on it.
 * clear cancels the scheduled refresh and disposes the subscriptions.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import logging.Logger
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException
import com.valsaro.exceptionhandlersdk.exception.system.SystemException
import com.valsaro.kids.model.KidsWatchDetail
import kids.watch.KidsWatchRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.KidsWatchHelper
import app.di4.UserRepository
import analytics2.AnalyticsTracker
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import retrofit2.HttpException

class KidsListViewModel @Inject constructor(
    private val application: Application,
    private val thingRepository: ThingRepository,
    private val userRepository: UserRepository,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(application) {

    companion object {
        /**
         * Codes posted on errorEvents. ENABLE_TABS and DISABLE_TABS travel on this same stream.
         */
        internal interface KidsEvent {
            companion object {
                const val GENERIC_ERROR = 1
                const val ENABLE_TABS = 2
                const val DISABLE_TABS = 3
                const val REMOVE_WATCH_ERROR = 4
                const val ADD_DEVICE_LIMIT_REACHED_ERROR = 5
                const val CHECK_NETWORK_ERROR = 6 //General connectivity error
                const val TRACKING_FAILED_ERROR = 7
            }
        }

        /**
         * These start at 100, so they do not overlap the KidsEvent codes.
         */
        internal interface KidsAction {
            companion object {
                const val END_ACTION_MODE = 100
                const val EXTEND_TIME = 101
                const val VALIDATE_NAME = 102
                const val NO_WATCH = 103 // kids list is empty
            }
        }
    }

    private val disposables = CompositeDisposable()

    private val kidsList = MutableLiveData<List<KidsWatchDetail>>()
    val errorEvents = SingleLiveEvent<Int>()
    val actionEvents = SingleLiveEvent<Int>()
    val loading = ObservableBoolean(false)

    /**
     * Calls loadKids with useCache false. That call schedules this same task again, so refreshes
     * keep going until cancelRefresh.
     */
    private val refreshTask = Runnable {

        loadKids()
    }
    /**
     * Exposes the repository under its KidsWatchRepository type.
     */
    internal val thingSource: KidsWatchRepository
        get() = thingRepository

    val activeKidId: String?
        get() {

            val thing = thingRepository.selectedKid
            return thing?.msisdn
        }

    private val kids = arrayListOf<KidsWatchDetail>()

    /**
     * Status 404 maps to TRACKING_FAILED_ERROR. Every other HTTP status maps to
     * ADD_DEVICE_LIMIT_REACHED_ERROR.
     */
    private fun showHttpError(e: HttpException) {

        if (e.code() == 404) errorEvents.value = KidsEvent.TRACKING_FAILED_ERROR
        else errorEvents.value = KidsEvent.ADD_DEVICE_LIMIT_REACHED_ERROR
    }

    /**
     * Called after a device delete. Unlike loadKids, it leaves the kids array, the NO_WATCH action
     * and refresh scheduling untouched. It returns without a request when there is no user id.
     */
    private fun fetchKids() {
        val user = userRepository.user
        val userId = user?.userProfile?.userId ?: return

        disposables.add(thingRepository.fetchKids(application, userId).subscribe({
            loading.set(false)
            kidsList.value = it
            AnalyticsTracker.sendKidsWatchDetails(thingRepository.kidsList)
            AnalyticsTracker.trackInfoEvent("syncup-kids-homescreen-get-kids-list-successful")
        }, {
            onKidsRequestError(it)
        }))
    }

    private fun onKidsRequestError(it: Throwable) {
        loading.set(false)
        Logger.e(it)
        handleError(it)
    }

    private fun onKidsFetchFailure(error: Throwable) {
        loading.set(false)
        errorEvents.value = KidsEvent.ADD_DEVICE_LIMIT_REACHED_ERROR
        Logger.e(error)
    }

    /**
     * For each kid that is not offline, sends an analytics event when ScheduleDateTimeUtils
     * reports endDate older than locationRateInterval, converted with toInt, minutes. A null
     * endDate is replaced with the current time. A null model is sent as an empty string.
     */
    private fun trackStaleKids(response: List<KidsWatchDetail>) {
        for (detail: KidsWatchDetail in response) {
            if (!detail.offline) {
                val end: Date = detail.endDate ?: Date()
                if (ScheduleDateTimeUtils
                        .isOlderThanMinutes(end, detail.locationRateInterval.toInt())) {
                    val amsisdn = detail.model ?: ""
                    AnalyticsTracker.trackEventWithInfo(
                        "syncup-kids-get-kids-data-refresh-delayed",
                        AnalyticsTracker.createDeviceIdInfo(amsisdn))
                }
            }
        }
    }

    /**
     * Cancels before scheduling, so a new loadKids call replaces the pending refresh through the
     * repository instead of adding another.
     */
    private fun scheduleRefresh() {

        thingRepository.cancelRefresh()
        thingRepository.scheduleRefresh(refreshTask)
    }

    private fun onKidsLoadError(throwable: Throwable) {
        Logger.e(throwable)

        handleError(throwable)
        loading.set(false)
    }

    /**
     * UnknownHostException and SocketTimeoutException are IOException subclasses, so they all land
     * in the network branch. Only HttpException gets status-based handling, and anything else
     * becomes GENERIC_ERROR.
     */
    private fun handleError(throwable: Throwable) {

        when (throwable) {
            is IOException, is UnknownHostException, is SocketTimeoutException,
            is CustomException.NoNetworkException,is SDKIOException,
            is SystemException.DNSLookupFailure -> errorEvents.value = KidsEvent.CHECK_NETWORK_ERROR
            is HttpException -> showHttpError(throwable)
            else -> errorEvents.value = KidsEvent.GENERIC_ERROR
        }
    }

    private fun hasNetwork(): Boolean {

        return thingRepository.isActive()
    }

    fun resetSelection() {

        actionEvents.value = KidsAction.END_ACTION_MODE
        thingRepository.clearSelection()
    }

    /**
     * Emits VALIDATE_NAME only when model is null or empty. A kid with a model produces no event.
     */
    fun validateKidName(kid: KidsWatchDetail) {
        if (kid.model.isNullOrEmpty()) {
            actionEvents.value = KidsAction.VALIDATE_NAME
        }
    }

    fun updateKid(kid: KidsWatchDetail) {
        thingRepository.selectedKid = kid
        actionEvents.value = KidsAction.EXTEND_TIME
    }

    fun deleteKid(kid: KidsWatchDetail) {

        thingRepository.selectedKid = kid
        errorEvents.value = KidsEvent.REMOVE_WATCH_ERROR
    }

    /**
     * Removes the selected kid's device through deleteDevice, passing an empty string when model
     * is null. Success refetches through fetchKids, and failure posts
     * ADD_DEVICE_LIMIT_REACHED_ERROR. Returns at once with no selection.
     */
    fun refreshActiveKid() {
        val watch = thingRepository.selectedKid ?: return
        loading.set(true)

        disposables.add(thingRepository.deleteDevice(watch.model ?: "")
            .subscribe({//onRemoveWatchSuccess
                fetchKids()
            }, {
                onKidsFetchFailure(it)
            }))
    }

    fun saveSetting(name: String, value: Boolean) {

        thingRepository.setRefreshWatchData(name, value)
    }

    /**
     * Fills both list holders from the repository's kidsList, with no request and no change to
     * loading.
     */
    fun loadKidsLocal() {

        val kidsWatchDetail = thingRepository.kidsList
        kidsList.value = kidsWatchDetail
        kids.clear()
        kids.addAll(kidsWatchDetail)
    }

    fun clear() {

        thingRepository.cancelRefresh()
        disposables.dispose()
    }

    fun getKidName(kid: KidsWatchDetail) = KidsWatchHelper.getKidInitials(kid)

    fun getKidsList(): MutableLiveData<List<KidsWatchDetail>> = kidsList

    fun getKids(): ArrayList<KidsWatchDetail> {
        return kids
    }

    fun hasDevice(deviceId: String): Boolean {

        return thingRepository.isDeviceSelected(deviceId)
    }

    /**
     * loading is only set true while kidsList has never been given a value, so later refreshes
     * leave it false. scheduleRefresh runs even when there is no user id. On success, tabs are
     * updated first and NO_WATCH is posted for an empty list. Then both list holders are replaced
     * and stale kids are tracked.
     */
    fun loadKids(useCache: Boolean = false) {
        if (kidsList.value == null) {
            loading.set(true)
        }

        val user = userRepository.user
        val userId = user?.userProfile?.userId

        if (userId != null) {
            val end = Calendar.getInstance().time
            disposables.add(thingRepository.fetchKids(application, userId, useCache)
                .subscribe({ response ->
                    AnalyticsTracker.trackInfoEvent("syncup-kids-homescreen-get-kids-list-successful")
                    loading.set(false)
                    updateKidsState()
                    if (response.isNullOrEmpty()) {
                        actionEvents.value = KidsAction.NO_WATCH
                    }
                    kids.clear()
                    kids.addAll(response!!)
                    kidsList.value = response
                    trackStaleKids(response)
                }, {
                    onKidsLoadError(it)
                }))
        }
        scheduleRefresh()
    }

    /**
     * Chooses ENABLE_TABS or DISABLE_TABS from thingRepository.isActive and posts it on
     * errorEvents.
     */
    fun updateKidsState() {

        if (hasNetwork()) {
            errorEvents.value = KidsEvent.ENABLE_TABS
        } else {
            errorEvents.value = KidsEvent.DISABLE_TABS
        }
    }

    fun hasUnsavedKids(): Boolean {

        return thingRepository.anyKidHasLocationFlag()
    }

}
