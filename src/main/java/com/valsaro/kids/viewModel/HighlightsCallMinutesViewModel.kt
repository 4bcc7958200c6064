/*
 * Extends the shared highlight view model with the given highlight and thing repositories and adds
 * one single-shot event. Both emit methods set it to 1, so observers cannot tell the two calls
 * apart by value.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class HighlightsCallMinutesViewModel @Inject constructor(
    app: Application,
    highlightRepository: HighlightRepository,
    thingRepository: ThingRepository
) : BaseHighlightViewModel(app, highlightRepository, thingRepository) {

    val highlightEvent: SingleLiveEvent<Int?> = SingleLiveEvent()

    fun emitHighlightShown() { highlightEvent.value = 1 }

    fun emitHighlightReset() { highlightEvent.value = 1 }

    companion object
}
