/*
 * Extends the shared highlight view model with a single-event stream the screen can fire on
 * demand; triggerHighlight emits code 1 on it.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class HighlightsFootBallFieldsViewModel @Inject constructor(
    app: Application,
    highlightRepository: HighlightRepository,
    thingRepository: ThingRepository
) : BaseHighlightViewModel(
    app,
    highlightRepository,
    thingRepository
) {

    private val highlightEvents: SingleLiveEvent<Int> = SingleLiveEvent()

    companion object Holder{}

    fun getHighlightEvents() = highlightEvents

    fun triggerHighlight() {
        highlightEvents.value = 1
    }

}
