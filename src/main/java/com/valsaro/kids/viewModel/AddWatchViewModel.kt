/*
 * Drives the add-watch pairing screen: data-bound observable fields carry the header, tip, icon
 * and visibility flags, and two event channels send integer codes from Events to the view. Pairing
 * runs onAddWatchClicked or startPairing, then startScanForWatches, then stopScanning. The scan
 * waits for the first watch signal from BleRepository, stores it and asks for
 * NAVIGATE_TO_ADD_WATCH; a scan error or timeout leads to NAVIGATE_TO_HOME instead. viewState,
 * scanning and newFirmwareFlow together decide what updateUiForState renders and where navigation
 * goes. restoreState must run before getPairedDeviceInfo for the saved pairing mode to take
 * effect, and onCleared disposes every subscription.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import demo.DemoModeChecker
import mainthread.MainThreadScheduler
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLELogHelper
import com.valsaro.kids.R
import com.valsaro.kids.model.PhoneContact
import com.valsaro.kids.repository.BleRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.SingleLiveEvent
import iothread.IoScheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import analytics.AnalyticsTracker
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * View Model for activity states
 * which holds view data and business logic
 */
class AddWatchViewModel @Inject constructor(
        app: Application,
        private val thingRepository: ThingRepository,
        private val bleRepository: BleRepository) : ViewModel() {

    /**
     * Kept to resolve strings and drawables for the observable fields without holding an Activity
     * context.
     */
    private val application = app

    /**
     * Collects both the scan and the stop-scan subscriptions, so onCleared can end them all at
     * once.
     */
    private val disposables = CompositeDisposable()

    /**
     * navigationEvents and messageEvents both carry Events constants; the observer must know which
     * channel a code arrived on.
     */
    private var navigationEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    private var messageEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    /**
     * Filled only by getPairedDeviceInfo, which sets its first name.
     */
    private val phoneContact = PhoneContact()

    /**
     * Held apart from the composite so stopScanning can end the scan alone and leave other
     * subscriptions running.
     */
    private var scanDisposable: Disposable? = null

    /**
     * Set from the scan's first signal, before NAVIGATE_TO_ADD_WATCH is emitted.
     */
    private var foundWatchSignal = MutableLiveData<Signal>()

    /**
     * Set only by restoreState; it chooses which repository query getPairedDeviceInfo runs.
     */
    private var pairWatchModeAfterRemoved = false

    /**
     * Chooses which branch updateUiForState renders; only startPairing moves it to
     * SEARCHING_FOR_WATCH.
     */
    private var viewState: ViewState = AddWatchViewModel.ViewState.ADD_WATCH

    /**
     * Chooses the tip and the icon, and whether navigation goes to mode selection or to the watch
     * search.
     */
    private var newFirmwareFlow: ObservableBoolean = ObservableBoolean(false)

    /**
     * True from the start of startScanForWatches until stopScanning; updateTip checks it before
     * the firmware flag.
     */
    private var scanning: ObservableBoolean = ObservableBoolean(false)

    /**
     * Read by onBleAccessChecked. In this class only onReturnToAddWatch writes it, setting it to
     * false.
     */
    private var bleAccessMissing: ObservableBoolean = ObservableBoolean(false)

    private var header = ObservableField("")

    private var tip = ObservableField("")

    private var icon = ObservableField<Drawable>(ContextCompat.getDrawable(app,
        R.drawable.ic_watch_ready_to_pair_new))

    /**
     * True only while the NO_BLE_ACCESS branch is rendered.
     */
    private var noBleAccessVisible = ObservableBoolean(false)

    companion object {
        // Bundle keys that restoreState reads.
        const val IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED = "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED"
        const val IS_NEW_FIRMWARE_FLOW = "IS_NEW_FIRMWARE_FLOW"
    }

    internal enum class ViewState {
        ADD_WATCH, SEARCHING_FOR_WATCH, NO_BLE_ACCESS
    }

    /**
     * Watch pair and other action events utilized by Observer
     */
    object Events {

        const val STEP_ONE: Int = 1
        const val STEP_TWO: Int = 2

        const val NAVIGATE_TO_ADD_WATCH: Int = 3
        const val NAVIGATE_TO_SEARCH_WATCH: Int = 4
        const val NAVIGATE_TO_HOME: Int = 5

        const val NAVIGATE_TO_MODE_SELECTION: Int = 7

        const val RESET_BUTTON_STATES: Int = 10
        const val DISMISS_DIALOG: Int = 11

        const val BLE_ERROR_DIALOG: Int = 12
        const val BLE_AND_LOCATION_ERROR_DIALOG: Int = 13

        const val SHOW_ENABLE_BLUETOOTH_DIALOG: Int = 14
        const val SHOW_LOCATION_UNAVAILABLE_DIALOG = 15
        const val SHOW_PWA_UNAVAILABLE_DIALOG: Int = 16
        const val SHOW_BLE_ACCESS_REJECTED: Int = 17
        /**
         * Emitted on every ADD_WATCH render, so each updateUiForState call in that state sends it
         * again.
         */
        const val START_PAIR_TIMEOUT_TIMER: Int = 18
    }

    fun getTip(): ObservableField<String> {
        return tip
    }

    fun getHeader(): ObservableField<String> {
        return header
    }

    /**
     * View Model Events LiveData
     */
    fun getMessageEvents(): SingleLiveEvent<Int> {
        return messageEvents
    }

    /**
     * Navigation Events LiveData
     */
    fun getNavigationEvents(): SingleLiveEvent<Int> {
        return navigationEvents
    }

    fun getIcon(): ObservableField<Drawable> {
        return icon
    }

    fun getBleAccessMissing(): ObservableBoolean {
        return bleAccessMissing
    }

    fun getNewFirmwareFlow(): ObservableBoolean {
        return newFirmwareFlow
    }

    fun getNoBleAccessVisible(): ObservableBoolean {
        return noBleAccessVisible
    }

    fun isPairWatchModeAfterRemoved(): Boolean {
        return pairWatchModeAfterRemoved
    }

    fun getScanning(): ObservableBoolean {
        return scanning
    }

    /***
     * notify Activity that scanning for watches has stopped
     */
    private fun notifyNavigation() {
        // Used only by the scan error branch.
        navigationEvents.value = Events.NAVIGATE_TO_HOME
    }

    /**
     * start scanning for new watches
     */
    private fun startScanForWatches() {
        // Set before updateUiForState, so updateTip picks the searching tip instead of a
        // ready-to-pair one.
        scanning.set((true))
        updateUiForState()
        // take(1) completes after the first signal, and timeout turns 40 silent seconds into an
        // error. For example, a watch seen at 12 s takes the success branch; no watch by 40 s
        // gives a TimeoutException, so the scan stops and the view is sent home. Results are
        // observed on the main thread because LiveData.setValue must run there.
        scanDisposable = bleRepository.scanForWatches()
            .take(1)
            .timeout(40, TimeUnit.SECONDS)
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe({ signal: Signal ->
                BLELogHelper.d("%s scanForWatches observed: %s", this, signal)

                foundWatchSignal.value = signal
                AnalyticsTracker.logInfo("syncup-kids-onboarding-watchpair-watch-found-while-scanning")

                // Emitted before stopScanning, which then sends DISMISS_DIALOG on the message
                // channel.
                navigationEvents.value = Events.NAVIGATE_TO_ADD_WATCH

                // no need to keep scanning after a found watch
                stopScanning()

            }, { error: Throwable ->
                BLELogHelper.d(error, "Error scanForWatches in %s", this)
                AnalyticsTracker.logError("syncup-kids-onboarding-watchpair-watch-scanning-unsuccessful", error.localizedMessage?:"")
                stopScanning()
                notifyNavigation()
            })
        // The non-null assertion holds because scanDisposable was assigned just above.
        disposables.add(scanDisposable!!)
    }

    /**
     * Safe to call with no scan running, because dispose is null-guarded; the repository is still
     * asked to stop and the dialog is still dismissed. It leaves viewState alone, so callers set
     * it.
     */
    private fun stopScanning() {
        scanning.set(false)
        scanDisposable?.dispose()
        messageEvents.value = Events.DISMISS_DIALOG
        // The stop request runs on the io scheduler and reports on the main thread; it is added to
        // disposables so onCleared cancels it if still pending.
        val disposableStopScan = bleRepository.stopScanningForWatches()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe({ AnalyticsTracker.logInfo("syncup-kids-onboarding-watchpair-watch-stop-scanning-successful") },
                       { throwable: Throwable ->
                            BLELogHelper.d(throwable, "Error stopScanningForWatches for watches in %s", this)
                            AnalyticsTracker.logError("syncup-kids-onboarding-watchpair-watch-stop-scanning-unsuccessful", throwable.localizedMessage?:"")
                        })
        disposables.add(disposableStopScan)
    }

    /**
     * Update the tip text based on the scanning state and the firmware flow
     */
    private fun updateTip() {
            // The order matters: an active scan shows the searching tip whatever the firmware flow
            // is.
            when {
                scanning.get() -> tip.set(application.getString(R.string.searching_for_watch_tip))
                newFirmwareFlow.get() -> tip.set(application.getString(R.string.ready_to_pair_new_firmware))
                else -> tip.set(application.getString(R.string.ready_to_pair_guideline_one))
            }
    }

    /**
     * Update the icon based on the firmware flow
     */
    private fun updateIcon() {
        // The new-firmware flow shows the new watch icon and the other flow shows the old one.
        if (newFirmwareFlow.get()) {
            icon.set(ContextCompat.getDrawable(application,
                R.drawable.ic_watch_ready_to_pair_new))
        } else {
            icon.set(ContextCompat.getDrawable(application,
                R.drawable.ic_watch_ready_to_pair_old))
        }
    }

    /**
     * Without BLE access this does not scan; it navigates through showBleAccessError instead.
     */
    fun onAddWatchClicked() {
        if (bleRepository.hasBleAccess(
                application
            )
        ) {
            startPairing(true)
        } else {
            showBleAccessError()
        }
    }

    /**
     * Update the UI based on the current view state
     */
    fun updateUiForState() {
        // Re-renders all bound fields for the current state. Only ADD_WATCH and NO_BLE_ACCESS emit
        // message events; NO_BLE_ACCESS uses fixed text and icon and ignores the firmware flag.
        when (this.viewState) {
            ViewState.ADD_WATCH -> {
                noBleAccessVisible.set(false)
                header.set(application.getString(R.string.ready_to_pair_guideline_header))
                updateTip()
                updateIcon()
                messageEvents.value = Events.START_PAIR_TIMEOUT_TIMER
            }
            ViewState.SEARCHING_FOR_WATCH -> {
                noBleAccessVisible.set(false)
                header.set(application.getString(R.string.searching_for_watch))
                updateTip()
                updateIcon()
            }
            ViewState.NO_BLE_ACCESS -> {
                noBleAccessVisible.set(true)
                header.set(application.getString(R.string.allow_ble_access))
                tip.set(application.getString(R.string.allow_ble_access_tip_one))
                icon.set(
                    ContextCompat.getDrawable(
                        application,
                        R.drawable.ic_watch_screen_no_ble_access
                    )
                )
                messageEvents.value = Events.SHOW_BLE_ACCESS_REJECTED
            }
            else -> {
            }
        }
    }

    fun startPairing(fromAddWatchPage: Boolean) {
        // In demo mode, pairing only shows the PWA-unavailable dialog.
        val demoModeChecker = DemoModeChecker()
        if (!demoModeChecker.isDemo) {
            // Checked in order: ready to scan means start scanning; Bluetooth off shows the enable
            // dialog; Bluetooth on but still not ready shows the location dialog.
            if (bleRepository.isReadyToScan(application)) {

                AnalyticsTracker.trackEvent("START_PAIRING")

                // start pairing
                if (fromAddWatchPage) {
                    // Both branches set the same state and differ only in the dialog code. The
                    // state must change before startScanForWatches, whose updateUiForState call
                    // renders the searching header.
                    viewState = ViewState.SEARCHING_FOR_WATCH
                    messageEvents.value = Events.BLE_ERROR_DIALOG
                } else {
                    viewState = ViewState.SEARCHING_FOR_WATCH
                    messageEvents.value = Events.BLE_AND_LOCATION_ERROR_DIALOG
                }
                startScanForWatches()

            } else if (!bleRepository.isBluetoothEnabled()) {

                // ask user to enable their bluetooth
                messageEvents.value = Events.SHOW_ENABLE_BLUETOOTH_DIALOG

                AnalyticsTracker.trackEvent("NOT_READY_TO_SCAN_ENABLE_BLUETOOTH")

            } else {
                messageEvents.value = Events.SHOW_LOCATION_UNAVAILABLE_DIALOG
            }
        } else {
            messageEvents.value = Events.SHOW_PWA_UNAVAILABLE_DIALOG
        }
    }

    /**
     * A null bundle leaves both flags at false; Bundle.getBoolean also returns false for a missing
     * key.
     */
    fun restoreState(outstate: Bundle?) {
        if (outstate != null) {
            // restore current view state when navigating back
            pairWatchModeAfterRemoved = (outstate.getBoolean(
                IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED,
                false
            ))
            newFirmwareFlow.set(outstate.getBoolean(IS_NEW_FIRMWARE_FLOW))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the scan and stop-scan subscriptions; the composite then rejects any later
        // additions.
        disposables.dispose()
    }

    /**
     * Keeps the first word of the name, so "first second" becomes "first". A null result from the
     * repository leaves the contact unchanged; a null display name passes null to setFirstName.
     */
    fun getPairedDeviceInfo() {

        // run the right query to pull either the paired device info or the kids watch detail
        if (pairWatchModeAfterRemoved) {
            thingRepository.getKidsWatchDetail()?.let {
                val displayName = it.getDisplayName()?.split(" ")?.first()?.trim()
                phoneContact.setFirstName(displayName)
            }
        } else {
            thingRepository.getPairedDeviceInfo()?.let {
                val firstName = it.getName().split(" ").first().trim()
                phoneContact.setFirstName(firstName)
            }
        }
    }

    /**
     * Only resets the buttons and tracks the click; it does not start a scan.
     */
    fun onStartPairingClicked() {
        messageEvents.value = Events.RESET_BUTTON_STATES
        AnalyticsTracker.trackEvent("READY_TO_PAIR_START_PAIRING_CLICKED")
    }

    fun onBleAccessChecked() {

        // With access missing, this switches to the allow-access screen. Otherwise it navigates
        // the same way as onPairManuallyClicked.
        if (bleAccessMissing.get()) {
            // Switch to "allow ble access" screen
            noBleAccessVisible.set(true)
            viewState =
                ViewState.NO_BLE_ACCESS
            updateUiForState()
        } else {
            navigationEvents.value = if (newFirmwareFlow.get()) {
                Events.NAVIGATE_TO_MODE_SELECTION
            } else {
                Events.NAVIGATE_TO_SEARCH_WATCH
            }
        }
    }

    fun showBleAccessError() {
        // Uses the same firmware-based targets as onBleAccessChecked.
        navigationEvents.value = if (newFirmwareFlow.get()) {
            Events.NAVIGATE_TO_MODE_SELECTION
        } else {
            Events.NAVIGATE_TO_SEARCH_WATCH
        }
    }

    /**
     * Always emits STEP_TWO and resets to ADD_WATCH, whatever the state; it sets the state without
     * re-rendering.
     */
    fun cancelSearch() {
        stopScanning()
        AnalyticsTracker.trackEvent("SEARCH_WATCH_CANCEL")
        navigationEvents.value = Events.STEP_TWO
        viewState = ViewState.ADD_WATCH
    }

    fun resetToAddWatch() {
        // Sets the state only; call updateUiForState to re-render.
        viewState = ViewState.ADD_WATCH
    }

    fun onSearchCancelled() {
        stopScanning()
        // STEP_TWO plus a reset happens only when cancelled mid-search; otherwise it emits
        // STEP_ONE. The scan is stopped in both cases.
        if (viewState == ViewState.SEARCHING_FOR_WATCH) {
            navigationEvents.value = Events.STEP_TWO
            viewState = ViewState.ADD_WATCH

            AnalyticsTracker.trackEvent("SEARCH_WATCH_CANCEL")
        } else {
            navigationEvents.value = Events.STEP_ONE
        }
    }

    /**
     * when user has pressed the link to start manually pairing the watch
     */
    fun onPairManuallyClicked() {

        val demoModeChecker = DemoModeChecker()
        // Demo mode blocks manual pairing just as it blocks startPairing.
        if (!demoModeChecker.isDemo) {
            navigationEvents.value = if (newFirmwareFlow.get()) {
                Events.NAVIGATE_TO_MODE_SELECTION
            } else {
                Events.NAVIGATE_TO_SEARCH_WATCH
            }

            AnalyticsTracker.trackEvent("READY_TO_PAIR_PAIR_MANUALLY_CLICKED")
        } else {
            messageEvents.value = Events.SHOW_PWA_UNAVAILABLE_DIALOG
        }
    }

    /**
     * when user skips bluetooth rational and returns to the ready to pair state
     */
    fun onReturnToAddWatch() {
        // The state is set and the flag cleared before rendering, so updateUiForState draws the
        // ADD_WATCH screen.
        viewState = ViewState.ADD_WATCH
        bleAccessMissing.set(false)
        updateUiForState()
    }

}
