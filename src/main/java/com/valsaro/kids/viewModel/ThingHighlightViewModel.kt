/*
 * Adds a one-shot selection result on top of BaseHighlightViewModel and passes its repositories
 * through unchanged.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class ThingHighlightViewModel @Inject constructor(
    app: Application,
    highlightRepository: HighlightRepository,
    thingRepository: ThingRepository
) : BaseHighlightViewModel(
    app, highlightRepository, thingRepository
) {
    val resultEvent = SingleLiveEvent<Int>()

    /**
     * Posts RESULT_SELECT so the observer reacts once to the selection.
     */
    fun selectHighlight() {
        resultEvent.value = RESULT_SELECT
    }

    companion object {
        const val RESULT_SELECT = 1
    }
}
