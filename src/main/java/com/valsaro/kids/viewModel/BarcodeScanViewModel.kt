/*
 * Drives watch pairing: first an IMEI barcode is scanned, then the watch is paired. User actions
 * come in through the on* methods and advance, and results go out as integer codes on two one-shot
 * streams: mainEvents for the scan screen and pairEvents for the pairing step. The
 * ObservableBoolean fields hold view state for data binding, and restoreState reads two flags back
 * from a saved Bundle.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import analytics2.AnalyticsTracker
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.util.ImeiValidator
import javax.inject.Inject

class BarcodeScanViewModel @Inject constructor(app: Application) : AndroidViewModel(app) {

    companion object {
        /**
         * Bundle keys that restoreState reads.
         */
        private const val STATE_IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED =
            "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED"
        private const val STATE_IS_NEW_FIRMWARE_FLOW = "IS_NEW_FIRMWARE_FLOW"

        const val MAIN_EVENT_CONTINUE = 1
        const val MAIN_EVENT_ADVANCE_TO_PAIR = 2
        const val MAIN_EVENT_SCANNED = 3
        const val MAIN_EVENT_NOT_A_BARCODE = 4

        const val PAIR_EVENT_PAIRING_STARTED = 1
        const val PAIR_EVENT_PAIRING_SUCCESSFUL = 2
        const val PAIR_EVENT_PAIRING_COMPLETE = 3
    }

    /**
     * mainEvents carries MAIN_EVENT_* codes and pairEvents carries PAIR_EVENT_* codes. The two
     * sets reuse the numbers 1 to 3, so each stream must be read with its own constants.
     */
    val mainEvents = SingleLiveEvent<Int>()
    val pairEvents = SingleLiveEvent<Int>()

    var scannedCode: CharSequence? = null
        private set

    val showBack = ObservableBoolean(false)
    val pairingInProgress = ObservableBoolean(false)
    val showError = ObservableBoolean(false)
    val showWatchRemoved = ObservableBoolean(false)

    val showCompleted = ObservableBoolean(false)

    var isPairWatchModeAfterWatchRemoved = false
        private set
    val isNewFirmwareFlow = ObservableBoolean(false)

    /**
     * A null bundle leaves both flags at their current values, and a key missing from the bundle
     * yields false.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            isPairWatchModeAfterWatchRemoved =
                savedInstanceState.getBoolean(STATE_IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED, false)
            isNewFirmwareFlow.set(savedInstanceState.getBoolean(STATE_IS_NEW_FIRMWARE_FLOW, false))
        }
    }

    /**
     * While pairing is in progress, this completes it by emitting PAIR_EVENT_PAIRING_COMPLETE and
     * clearing the flag. In every other state, whether an error is shown or not, it emits
     * MAIN_EVENT_CONTINUE.
     */
    fun advance() {
        when {
            pairingInProgress.get() -> {
                pairEvents.value = PAIR_EVENT_PAIRING_COMPLETE
                pairingInProgress.set(false)
            }
            showError.get() -> mainEvents.value = MAIN_EVENT_CONTINUE
            else -> mainEvents.value = MAIN_EVENT_CONTINUE
        }
    }

    fun onBarcodeScanned(barcodeValue: String) {
        // Only the first comma-separated field of the scanned value is checked
        val imei = barcodeValue.split(",")[0]
        if (ImeiValidator.isImei(imei)) {
            // scannedCode changes only on a valid IMEI, so a failed scan keeps any earlier value.
            scannedCode = imei
            mainEvents.value = MAIN_EVENT_SCANNED
        } else {
            AnalyticsTracker.trackInfoEvent("syncup-kids-onboarding-watchpair-barcode-scanning-unsuccessful")
            mainEvents.value = MAIN_EVENT_NOT_A_BARCODE
        }
    }

    fun onWatchRemoved() {
        // The flag is set before the event, so a handler of MAIN_EVENT_ADVANCE_TO_PAIR already
        // sees it true; onScanStepDone sends the same event without touching the flag.
        showWatchRemoved.set(true)
        mainEvents.value = MAIN_EVENT_ADVANCE_TO_PAIR
    }

    fun onScanStepDone() {
        mainEvents.value = MAIN_EVENT_ADVANCE_TO_PAIR
    }

    fun onPairStepStarted() {
        pairEvents.value = PAIR_EVENT_PAIRING_STARTED
    }

    fun onPairStepDone() {
        pairEvents.value = PAIR_EVENT_PAIRING_SUCCESSFUL
    }
}
