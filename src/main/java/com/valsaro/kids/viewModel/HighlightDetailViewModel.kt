/*
 * Reuses BaseHighlightViewModel's highlight handling and adds stateEvent, a one-shot event for the
 * detail screen.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class HighlightDetailViewModel @Inject constructor(
    app: Application,
    highlightRepository: HighlightRepository,
    thingRepository: ThingRepository
) : BaseHighlightViewModel(app, highlightRepository, thingRepository) {
    val stateEvent = SingleLiveEvent<Int>()

    fun resetState() {
        // resetState and clearState both post code 1, so observers cannot tell them apart.
        stateEvent.value = 1
    }

    fun clearState() {
        stateEvent.value = 1
    }

    companion object
}
