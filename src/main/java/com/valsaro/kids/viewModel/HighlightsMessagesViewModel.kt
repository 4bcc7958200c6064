/*
 * Adds a one-shot integer event stream, highlightEvents, on top of BaseHighlightViewModel, which
 * receives the application and both repositories. showHighlight and hideHighlight each set the
 * value 1 directly on that stream through value.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class HighlightsMessagesViewModel @Inject constructor(app: Application,
                                              highlightRepository: HighlightRepository,
                                              thingRepository: ThingRepository) : BaseHighlightViewModel(app,
        highlightRepository, thingRepository) {

    private val highlightEvents: SingleLiveEvent<Int> = SingleLiveEvent()

    //EVENTS

    fun getHighlightEvents(): SingleLiveEvent<Int> = highlightEvents

    // PUBLIC API

    fun showHighlight() {

        highlightEvents.value = 1
    }

    fun hideHighlight() {

        highlightEvents.value = 1
    }

    companion object
}
