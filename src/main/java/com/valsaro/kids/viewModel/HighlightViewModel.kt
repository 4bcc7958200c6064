package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

/**
 * The completed tasks and goal days highlight pages: back and close both post 1 on
 * highlightEvents, on which the page leaves the highlights.
 */
class HighlightViewModel @Inject constructor(
    app: Application,
    highlightRepository: HighlightRepository,
    thingRepository: ThingRepository
) : BaseHighlightViewModel(app, highlightRepository, thingRepository) {

    val highlightEvents = SingleLiveEvent<Int>()

    fun triggerHighlightAction() {
        highlightEvents.value = 1
    }

    fun triggerHighlightRefresh() {
        highlightEvents.value = 1
    }
}
