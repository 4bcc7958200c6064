/*
 * Extends the shared highlight view model with a command stream for the highlight-days screen.
 * Dismissing and skipping both emit command 5, so observers receive the same value for either
 * action.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class HighlightsDaysViewModel @Inject constructor(
    app: Application,
    highlightRepository: HighlightRepository,
    thingRepository: ThingRepository,
) : com.valsaro.kids.viewModel.BaseHighlightViewModel(app, highlightRepository, thingRepository) {

    val highlightCommands = SingleLiveEvent<Int>()

    fun onDismiss() {
        highlightCommands.value = 5
    }

    fun onSkip() {
        highlightCommands.value = 5
    }
}
