/*
 * Holds the choose-watch screen's state. Pair and skip clicks post codes 1 and 2 on pairEvents. A
 * saved Bundle restores whether the screen runs in pair-watch-after-removal mode, which callers
 * read through a read-only property.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject

class ChooseYourWatchViewModel @Inject constructor(app: Application) : AndroidViewModel(app) {

    val pairEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    val loading = ObservableBoolean(false)
    private var pairWatchModeAfterRemoved = false

    val isPairWatchModeAfterWatchRemoved: Boolean
        get() = pairWatchModeAfterRemoved

    /**
     * A null bundle leaves the flag as it was, while a bundle lacking the key resets it to false.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            pairWatchModeAfterRemoved = it.getBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", false)
        }
    }

    fun onPairClick() {
        pairEvents.value = 1
    }

    fun onSkipClick() {
        pairEvents.value = 2
    }
}
