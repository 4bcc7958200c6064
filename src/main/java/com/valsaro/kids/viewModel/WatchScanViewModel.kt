/*
 * Drives the Bluetooth watch scan during pairing. startScan subscribes to bleRepository signals on
 * the io scheduler and posts each signal found to foundWatchEvent. Retry, abort, selection and
 * scan errors each post a stateEvent code and then call stopScanning, which disposes the scan and
 * disconnects. restoreFromBundle has to run before getAnimationRes is read, since it sets the
 * pairing flag, the firmware flag and the animation resource.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.bluetooth.BluetoothLogger
import app.scheduler.MainThreadSchedulers
import logging.Logger
import analytics2.AnalyticsTracker
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.repository.LocationRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import threading.BackgroundSchedulers
import javax.inject.Inject

class WatchScanViewModel @Inject constructor(
    app: Application,
    private val bleRepository: LocationRepository
) : AndroidViewModel(app) {
    /**
     * Receives each signal as it arrives, on the main thread.
     */
    val foundWatchEvent = MutableLiveData<Signal?>()
    private val disposables = CompositeDisposable()
    val stateEvent = SingleLiveEvent<Int>()
    private val pairEvent = SingleLiveEvent<Int>()
    var selectedWatch: Signal? = null
        private set
    /**
     * Kept apart from disposables so that stopScanning can end only the scan while disconnect
     * subscriptions stay tracked.
     */
    private var scanDisposable: Disposable? = null
    private var pairWatchModeAfterRemoval = false
    val newFirmwareFlow = ObservableBoolean(false)
    /**
     * Not filled in this class; selectWatch indexes it, so it must hold the entries the screen
     * shows, in the same order.
     */
    val foundWatches: MutableList<Signal> = ArrayList()
    /**
     * Stays 0 until restoreFromBundle runs with a non-null bundle.
     */
    private var animationRes = 0

    private fun setErrorState(throwable: Throwable) {
        // Code 4 is used for both scan failures and disconnect failures.
        stateEvent.value = 4
    }

    private fun onWatchFound(watch: Signal?) {
        BluetoothLogger.logDebug("%s scanForWatches observed: %s", this, watch)
        foundWatchEvent.value = watch
        AnalyticsTracker.trackInfoEvent("syncup-kids-onboarding-watchpair-watch-found-while-scanning")
    }

    private fun onScanError(throwable: Throwable) {
        BluetoothLogger.logError(throwable, "Error scanForWatches in %s", this)
        setErrorState(throwable)
        AnalyticsTracker.trackErrorEvent("syncup-kids-onboarding-watchpair-watch-scanning-unsuccessful", throwable.localizedMessage ?: "")
        // A failed scan is followed by a disconnect, the same as a manual stop.
        stopScanning()
    }

    private fun stopScanning() {
        // Before startScan there is no scan to dispose, but a disconnect is still requested.
        scanDisposable?.dispose()
        val disposable: Disposable = bleRepository.disconnect()
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe({ onStopScanSuccess() }) { throwable -> onStopScanError(throwable) }
        disposables.add(disposable)
    }

    private fun onStopScanSuccess() {
        AnalyticsTracker.trackInfoEvent("syncup-kids-onboarding-watchpair-watch-stop-scanning-successful")
    }

    private fun onStopScanError(throwable: Throwable) {
        BluetoothLogger.logError(throwable, "Error stopScanningForWatches for watches in %s", this)
        setErrorState(throwable)
        AnalyticsTracker.trackErrorEvent("syncup-kids-onboarding-watchpair-watch-stop-scanning-unsuccessful", throwable.localizedMessage ?: "")
    }

    fun getAnimationRes(): Int {
        return animationRes
    }

    fun restoreFromBundle(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        pairWatchModeAfterRemoval = savedInstanceState.getBoolean(AUTO_PAIR_WATCH_MODE_MARKER, false)
        newFirmwareFlow.set(savedInstanceState.getBoolean(NEW_FIRMWARE_FLOW_MARKER))
        // Example: a bundle with IS_NEW_FIRMWARE_FLOW true selects the new-firmware animation,
        // while a missing key reads as false and selects the old-firmware one.
        animationRes = if (newFirmwareFlow.get()) {
            R.raw.animation_readytopair_newfw
        } else {
            R.raw.animation_selectwatch_oldfw
        }
    }

    val isPairWatchModeAfterRemoval: Boolean
        get() = pairWatchModeAfterRemoval

    fun onScanRetry() {
        // The code is posted before stopping, so observers get it even if the disconnect later
        // fails and posts 4.
        stateEvent.value = 1
        stopScanning()
    }

    fun onScanAborted() {
        stateEvent.value = 3
        stopScanning()
    }

    fun selectWatch(position: Int) {
        // Throws IndexOutOfBoundsException when position is outside foundWatches. The selection is
        // set before code 2 is posted, so observers can read selectedWatch.
        selectedWatch = foundWatches[position]
        stateEvent.value = 2
        stopScanning()
    }

    fun startScan() {
        val disposable = bleRepository.observeSignals()
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe({ watch -> onWatchFound(watch) }) { throwable -> onScanError(throwable) }
        // Only the latest scan is held here, so stopScanning disposes the most recent one; earlier
        // scans end only when disposables is disposed.
        scanDisposable = disposable
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Unlike clear, dispose also makes the composite dispose anything added later right away,
        // such as a disconnect started after this point.
        disposables.dispose()
        Logger.logMessage("disposables cleared")
    }

    companion object {
        /**
         * ConfirmWatchViewModel reads the same key, so both screens take the flag from one bundle
         * entry.
         */
        private const val AUTO_PAIR_WATCH_MODE_MARKER = "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED"
        private const val NEW_FIRMWARE_FLOW_MARKER = "IS_NEW_FIRMWARE_FLOW"
    }
}
