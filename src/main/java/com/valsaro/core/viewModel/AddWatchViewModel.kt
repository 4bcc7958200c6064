/*
 * Drives the watch-pairing screen as a small state machine. viewState picks which title, subtitle
 * and icon applyViewState writes into data-binding observables, and user actions move between
 * states by emitting integer codes on navigationEvents and dialogEvents. startPairing gates a scan
 * on demo mode, scan permission and Bluetooth, then startScanning waits for one signal with a
 * 40-second timeout. A hit and a failure both end in stopScanning, which disconnects on the io
 * scheduler. restoreState should run before applyViewState, because the firmware flag it restores
 * changes the subtitle, the icon and the next-step code. Every subscription joins disposables,
 * which onCleared disposes.
 */
package com.valsaro.core.viewModel

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics2.AnalyticsTracker
import app.bluetooth.BluetoothLogger
import app.scheduler.MainThreadSchedulers
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.model.PhoneContact
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.repository.LocationRepository
import threading.BackgroundSchedulers as WorkerSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AddWatchViewModel @Inject constructor(
    private val app: Application,
    private val thingRepository: ThingRepository,
    private val bleRepository: LocationRepository,
    private val buildConfig: IBuildConfigProvider
) : ViewModel() {

    enum class ViewState { ADD_WATCH, SEARCHING_FOR_WATCH, NO_BLE_ACCESS }

    companion object {
        private const val IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED =
            "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED"
        private const val IS_NEW_FIRMWARE_FLOW = "IS_NEW_FIRMWARE_FLOW"
        /**
         * If no signal arrives within this many seconds, the timeout error path stops scanning and
         * emits navigation code 5.
         */
        private const val SCAN_TIME_OUT_SECS = 40L
    }

    val navigationEvents = SingleLiveEvent<Int>()
    val dialogEvents = SingleLiveEvent<Int>()
    private val phoneContact = PhoneContact()

    private val scanResult = MutableLiveData<Signal>()

    /**
     * Kept apart from disposables so stopScanning can end an active scan without disposing the
     * other subscriptions; it is also added to disposables so onCleared ends it.
     */
    private var scanDisposable: Disposable? = null
    private val disposables = CompositeDisposable()

    private var viewState: ViewState = ViewState.ADD_WATCH
    val newFirmwareFlow: ObservableBoolean = ObservableBoolean(false)
    val scanning = ObservableBoolean(false)
    val bleAccessRequested = ObservableBoolean(false)
    val noBleAccess = ObservableBoolean(false)

    /**
     * Set only by restoreState; it decides whether loadPhoneContact reads the selected kid or the
     * onboarding data.
     */
    private var pairModeAfterRemoved = false
    val isPairModeAfterRemoved: Boolean get() = pairModeAfterRemoved

    val title: ObservableField<String> = ObservableField("")
    val subtitle: ObservableField<String> = ObservableField("")
    /**
     * Starts with the new-firmware artwork until applyViewState picks one.
     */
    val icon: ObservableField<Drawable?> =
        ObservableField(ContextCompat.getDrawable(app, R.drawable.ic_watch_ready_to_pair_new))

    private fun showScanFailed() {
        navigationEvents.value = 5
    }

    private fun startScanning() {
        scanning.set(true)
        applyViewState()
        // take(1) completes after the first signal, so the timeout only covers the wait for that
        // first one.
        scanDisposable = bleRepository.observeSignals()
            .take(1)
            .timeout(SCAN_TIME_OUT_SECS, TimeUnit.SECONDS)
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe({ result ->
                BluetoothLogger.logDebug("%s scanForWatches observed: %s", this, result)
                // Results are observed on the main thread because LiveData setValue must be called
                // there.
                scanResult.setValue(result)
                AnalyticsTracker.trackEvent("syncup-kids-onboarding-watchpair-watch-found-while-scanning")
                navigationEvents.value = 3
                stopScanning()
            }, { error ->
                BluetoothLogger.logError(error, "Error scanForWatches in %s", this)
                AnalyticsTracker.trackErrorEvent(
                    "syncup-kids-onboarding-watchpair-watch-scanning-unsuccessful",
                    error.localizedMessage ?: ""
                )
                // Stopping first means dialog code 11 is emitted before navigation code 5.
                stopScanning()
                showScanFailed()
            }).also { disposables.add(it) }
    }

    private fun stopScanning() {
        scanning.set(false)
        scanDisposable?.dispose()
        dialogEvents.setValue(11)
        // The disconnect runs on the io scheduler and reports back on the main thread; holding it
        // in disposables lets onCleared cancel it.
        disposables.add(bleRepository.disconnect()
            .subscribeOn(WorkerSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe({
                AnalyticsTracker.trackEvent("syncup-kids-onboarding-watchpair-watch-stop-scanning-successful")
            }, { error ->
                BluetoothLogger.logError(
                    error,
                    "Error stopScanningForWatches for watches in %s",
                    this
                )
                AnalyticsTracker.trackErrorEvent(
                    "syncup-kids-onboarding-watchpair-watch-stop-scanning-unsuccessful",
                    error.localizedMessage ?: ""
                )
            }))
    }

    /**
     * Scanning wins over the firmware flag: with both true, the searching tip is shown.
     */
    private fun updateSubtitle() {
        when {
            scanning.get() -> subtitle.set(app.getString(R.string.searching_for_watch_tip))
            newFirmwareFlow.get() -> subtitle.set(
                app.getString(
                    R.string.ready_to_pair_new_firmware
                )
            )
            else -> subtitle.set(app.getString(R.string.ready_to_pair_guideline_one))
        }
    }

    private fun updateIcon() {
        when {
            newFirmwareFlow.get() -> icon.set(
                ContextCompat.getDrawable(
                    app,
                    R.drawable.ic_watch_ready_to_pair_new
                )
            )
            else -> icon.set(
                ContextCompat.getDrawable(
                    app,
                    R.drawable.ic_watch_ready_to_pair_old
                )
            )
        }
    }

    /**
     * Only ADD_WATCH (18) and NO_BLE_ACCESS (17) emit a dialog code; NO_BLE_ACCESS sets its own
     * subtitle and icon and ignores the firmware flag.
     */
    fun applyViewState() {
        when (viewState) {
            ViewState.ADD_WATCH -> {
                noBleAccess.set(false)
                title.set(app.getString(R.string.ready_to_pair_guideline_header))
                updateSubtitle()
                updateIcon()
                dialogEvents.value = (18)
            }
            ViewState.SEARCHING_FOR_WATCH -> {
                noBleAccess.set(false)
                title.set(app.getString(R.string.searching_for_watch))
                updateSubtitle()

                updateIcon()
            }

            ViewState.NO_BLE_ACCESS -> {
                noBleAccess.set(true)
                title.set(app.getString(R.string.allow_ble_access))
                subtitle.set(app.getString(R.string.allow_ble_access_tip_one))

                icon.set(
                    ContextCompat.getDrawable(
                        app,
                        R.drawable.ic_watch_screen_no_ble_access
                    )
                )

                dialogEvents.value = (17)
            }
        }
    }

    /**
     * Checks run in order, so a demo build gets code 16 even when scanning is possible;
     * initialStart only changes the dialog code (12 or 13), and both branches set
     * SEARCHING_FOR_WATCH before startScanning repaints.
     */
    fun startPairing(initialStart: Boolean) {
        when {
            buildConfig.isDemo -> dialogEvents.setValue(16)
            bleRepository.canScan(app) -> {
                if (initialStart) {
                    viewState = ViewState.SEARCHING_FOR_WATCH
                    dialogEvents.setValue(12)
                } else {
                    viewState = ViewState.SEARCHING_FOR_WATCH
                    dialogEvents.setValue(13)
                }
                startScanning()
            }
            // Reached only when scanning is not allowed: a disabled adapter gives 14, and any
            // other case gives 15.
            !bleRepository.isBluetoothEnabled() -> {
                dialogEvents.setValue(14)
                AnalyticsTracker.trackEventWithDetails("NOT_READY_TO_SCAN_ENABLE_BLUETOOTH")
            }
            else -> {
                dialogEvents.setValue(15)
            }
        }
    }

    /**
     * A null bundle keeps the current values; absent keys read as false.
     */
    fun restoreState(bundle: Bundle?) {
        if (bundle != null) {
            pairModeAfterRemoved = bundle.getBoolean(IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED, false)
            newFirmwareFlow.set(
                bundle.getBoolean(IS_NEW_FIRMWARE_FLOW)
            )
        }
    }


    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Keeps the first space-separated token, so "12 34" becomes "12". A missing kid or missing
     * onboard data returns early and leaves the previous number, while a null msisdn stores null.
     */
    fun loadPhoneContact() {
        if (isPairModeAfterRemoved) {
            val kid = thingRepository.selectedKid ?: return
            phoneContact.msisdn =
                kid.msisdn
                    ?.split(" ")
                    ?.firstOrNull()
                    ?.trim()
        } else {
            val data = thingRepository.onboardData() ?: return
            phoneContact.msisdn =
                data.name
                    .split(" ")
                    .first()
                    .trim()
        }
    }

    /**
     * If access was requested and then refused, the screen switches to NO_BLE_ACCESS; otherwise it
     * moves to the next step, 7 in the new-firmware flow and 4 otherwise.
     */
    fun onBleAccessCancelled() {
        if (bleAccessRequested.get()) {
            noBleAccess.set(true)
            viewState = ViewState.NO_BLE_ACCESS

            applyViewState()
        } else {
            navigationEvents.value =
                if (newFirmwareFlow.get()) 7 else 4
        }
    }

    fun navigateToNextStep() {
        navigationEvents.value =
            if (newFirmwareFlow.get()) 7 else 4
    }

    /**
     * stopScanning runs even when no scan is active, so dialog code 11 and a disconnect always
     * follow; the state returns to ADD_WATCH without a repaint.
     */
    fun onBackFromSearch() {
        stopScanning()
        if (viewState == ViewState.SEARCHING_FOR_WATCH) {
            navigationEvents.value = 2
            viewState = ViewState.ADD_WATCH
        } else {
            navigationEvents.value = 1
        }
    }

    fun onCancelSearch() {
        stopScanning()
        navigationEvents.value = 2
        viewState = ViewState.ADD_WATCH
    }

    /**
     * Only changes the state; the bound fields keep their values until applyViewState runs.
     */
    fun resetToAddWatch() {
        viewState = ViewState.ADD_WATCH
    }

    fun onNextClicked() {
        // "Start pairing" asks the screen to scan (10); without Bluetooth access it pairs manually.
        if (!buildConfig.isDemo) {
            if (!noBleAccess.get()) dialogEvents.value = 10
            else navigationEvents.value = if (newFirmwareFlow.get()) 7 else 4
        } else {
            // Demo builds get the same code 16 as in startPairing.
            dialogEvents.setValue(16)
        }
    }

    /**
     * Clears the request flag so a later cancel navigates on instead of showing NO_BLE_ACCESS,
     * then repaints ADD_WATCH, which also clears noBleAccess.
     */
    fun onRetry() {
        viewState = ViewState.ADD_WATCH

        bleAccessRequested.set(false)

        applyViewState()

    }

    /**
     * With location services off, the scan is skipped and the flow goes straight to the next step.
     */
    fun onScanClicked() {
        if (bleRepository.isLocationEnabled(app)) {
            startPairing(true)
        } else {
            navigateToNextStep();
        }
    }
}
