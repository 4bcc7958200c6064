/*
 * Fetches the selected kid's virtual boundaries and switches one boundary's active flag on the
 * server. Progress is reported through loading and one-shot statusEvent codes. Loading starts on
 * construction, and each request reads the kid from thingRepository at call time and does nothing
 * if none is selected. Save results pick a status code from the requested state, while
 * selectedName keeps the saved boundary's name for the screen.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.model.VirtualBoundary
import com.valsaro.kids.repository.GeofenceRepository
import com.valsaro.kids.repository.ThingRepository
import app.scheduler.MainThreadSchedulers
import logging.Logger
import analytics2.AnalyticsTracker
import threading.BackgroundSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import javax.inject.Inject

/**
 * Loads the list of virtual boundaries
 * allows to toggle boundary on/off
 */
class GeofenceListViewModel @Inject constructor(
    app: Application,
    private val geofenceRepository: GeofenceRepository,
    private val thingRepository: ThingRepository
) : ViewModel() {
    val virtualBoundaries = MutableLiveData<List<VirtualBoundary>>()
    val errorState = SingleLiveEvent<Int>()
    var selectedName = ""
    val statusEvent = SingleLiveEvent<Int>()
    /**
     * Read through on every access, so a kid change in thingRepository is seen by the next call.
     */
    val watchDetail: KidsWatchDetail? get() = thingRepository.selectedKid
    val loading = ObservableBoolean(false)

    init {
        loadBoundaries()
    }

    /**
     * Runs on subscribe, before any result arrives, so status 2 and the spinner appear for each
     * load.
     */
    private fun onLoadingStarted(disposable: Disposable?) {
        statusEvent.value = 2
        loading.set(true)
    }

    private fun onLoadingFinished() {
        loading.set(false)
    }

    private fun onBoundariesLoaded(list: List<VirtualBoundary>?) {
        virtualBoundaries.value = list
    }

    private fun logError(throwable: Throwable) {
        Logger.logError(throwable)
    }

    fun loadBoundaries() {
        val kid = watchDetail ?: return
        Logger.logInfo("request virtual boundaries list")
        val now = Calendar.getInstance().time
        // doFinally clears loading after both success and error. Errors are only logged, which
        // leaves virtualBoundaries unchanged.
        geofenceRepository.getGeofences(kid.model)
            .doOnSubscribe { disposable -> onLoadingStarted(disposable) }
            .doFinally { onLoadingFinished() }
            .subscribe({ list -> onBoundariesLoaded(list) }, { throwable ->
                logError(throwable)
            })
    }

    fun onAddBoundaryClicked() {
        AnalyticsTracker.trackInfoEvent("syncup-kids-virtual-boundary-add-new-fab-button-selected")
        // After tracking the tap it posts code 10 on errorState; nothing is loaded or saved here.
        errorState.value = 10
    }

    fun saveBoundary(enabled: Boolean, boundary: VirtualBoundary) {
        val kid = watchDetail ?: return
        val lastFetched = Calendar.getInstance().time
        // The passed object is changed in place before the request is sent and is not reset when
        // the save fails.
        boundary.active = enabled
        selectedName = boundary.name ?: ""
        // Returning here leaves active and selectedName already changed and loading untouched.
        val model = kid.model ?: return
        loading.set(true)
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // LiveData setValue calls in the callbacks must run.
        geofenceRepository.updateGeofence(boundary, model, boundary.id)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                { data -> onSaveSuccess(enabled, data) },
                { throwable -> onSaveError(enabled, throwable) }
            )
    }

    private fun onSaveSuccess(enabled: Boolean, data: GeofenceResponse?) {
        loading.set(false)
        // Codes by requested state: enabling gives 5 on success and 6 on failure, and disabling
        // gives 3 and 4.
        if (enabled) {
            statusEvent.value = 5
        } else {
            statusEvent.value = 3
        }
    }

    private fun onSaveError(enabled: Boolean, throwable: Throwable) {
        loading.set(false)
        if (enabled) {
            statusEvent.value = 6
        } else {
            statusEvent.value = 4
        }
    }

    fun deleteBoundary(virtualBoundary: VirtualBoundary) {
        // Only stores the selection in geofenceRepository; no request is sent from here.
        geofenceRepository.selectedBoundary = virtualBoundary
    }

    companion object
}
