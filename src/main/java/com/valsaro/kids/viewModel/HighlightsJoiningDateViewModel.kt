/*
 * Reuses BaseHighlightViewModel's state for the joining-date highlight step and adds a single step
 * event.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

/**
 * <p>The ViewModel for showcasing Sync Up Highlight features</p>
 */
class HighlightsJoiningDateViewModel @Inject constructor(
    app: Application, highlightRepository: HighlightRepository, thingRepository: ThingRepository
) : BaseHighlightViewModel(app, highlightRepository, thingRepository) {
    val stepEvents: SingleLiveEvent<Int> = SingleLiveEvent()

    fun onNextClick() {
        // Tapping next posts step code 4 on stepEvents for the observing screen to handle.
        stepEvents.value = 4
    }

}
