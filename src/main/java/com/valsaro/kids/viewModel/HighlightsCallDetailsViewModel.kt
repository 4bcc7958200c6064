/*
 * Exposes a single open request to the view: requestOpen pushes the value 1 into openAction, which
 * the screen observes through getOpenAction, and everything else comes from
 * BaseHighlightViewModel.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class HighlightsCallDetailsViewModel @Inject constructor(
    app: Application,
    highlightRepository: HighlightRepository,
    thingRepository: ThingRepository
) : BaseHighlightViewModel(app, highlightRepository, thingRepository) {

    private val openAction = SingleLiveEvent<Int>()

    fun getOpenAction(): SingleLiveEvent<Int> = openAction

    fun requestOpen() {
        openAction.setValue(1)
    }
}
