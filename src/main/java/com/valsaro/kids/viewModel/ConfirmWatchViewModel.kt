/*
 * Holds the pairing confirmation screen's restored flag and turns its button actions into one-shot
 * events. navigateEvent carries the pairing steps, and demoEvent is used when the build is a demo
 * build.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.core.util.SingleLiveEvent
import javax.inject.Inject

class ConfirmWatchViewModel @Inject constructor(
    app: Application,
    private val buildConfig: IBuildConfigProvider
) : AndroidViewModel(app) {
    val navigateEvent = SingleLiveEvent<Int>()
    val demoEvent = SingleLiveEvent<Int>()
    private var pairWatchModeAfterRemoval = false

    fun restoreFromBundle(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        // A null bundle or a missing key leaves the flag false.
        pairWatchModeAfterRemoval = savedInstanceState.getBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", false)
    }

    val isPairWatchModeAfterRemoval: Boolean
        get() = pairWatchModeAfterRemoval

    fun onPairStarted() {
        navigateEvent.value = 1
    }

    fun onPairDeviceRequested() {
        // Demo builds post code 15 on demoEvent instead of navigating with code 6.
        if (!buildConfig.isDemo) {
            navigateEvent.value = 6
        } else {
            demoEvent.value = 15
        }
    }

    fun onPairCancelled() {
        navigateEvent.value = 7
    }

    companion object
}
