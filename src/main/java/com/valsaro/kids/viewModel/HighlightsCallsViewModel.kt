/*
 * Adds a one-shot highlightEvent to the shared highlight view model. It fires the same value, 1,
 * whether a highlight is shown or dismissed, so observers learn only that the highlight changed,
 * not which way.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class HighlightsCallsViewModel @Inject constructor(
        app: Application,
        highlightRepository: HighlightRepository,
        thingRepository: ThingRepository
) : BaseHighlightViewModel(app, highlightRepository, thingRepository) {
    val highlightEvent = SingleLiveEvent<Int>()

    fun onHighlightShown() {
        highlightEvent.value = 1
    }

    fun onHighlightDismissed() {
        highlightEvent.value = 1
    }
}
