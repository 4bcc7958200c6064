/*
 * Holds state for the manual pairing instructions screen. Two user actions map to
 * EVENT_START_PAIRING and EVENT_NEXT_STEP on a one-shot events stream. Two flags restored from a
 * saved Bundle tell the screen whether it runs after a watch was removed and whether the
 * new-firmware flow applies.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject

class ManualPairingInstructionsViewModel @Inject constructor(app: Application) : AndroidViewModel(app) {

    companion object {
        private const val STATE_IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED =
            "IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED"
        private const val STATE_IS_NEW_FIRMWARE_FLOW = "IS_NEW_FIRMWARE_FLOW"

        const val EVENT_START_PAIRING = 1
        const val EVENT_NEXT_STEP = 2
    }

    val events = SingleLiveEvent<Int>()

    /**
     * Private but exposed read-only through getPairWatchModeAfterWatchRemoved; only restoreState
     * writes it.
     */
    private var isPairWatchModeAfterWatchRemoved = false
    val isNewFirmwareFlow = ObservableBoolean(false)

    fun getPairWatchModeAfterWatchRemoved(): Boolean {
        return isPairWatchModeAfterWatchRemoved
    }

    /**
     * Bundle.getBoolean without a default returns false for an absent key, and a null bundle
     * leaves both flags unchanged.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            isPairWatchModeAfterWatchRemoved =
                savedInstanceState.getBoolean(STATE_IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED)
            isNewFirmwareFlow.set(savedInstanceState.getBoolean(STATE_IS_NEW_FIRMWARE_FLOW))
        }
    }

    fun onStartPairing() {
        events.value = EVENT_START_PAIRING
    }

    fun onNextStep() {
        events.value = EVENT_NEXT_STEP
    }
}
