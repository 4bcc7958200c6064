/*
 * Adds a one-shot events stream to BaseHighlightViewModel, which receives the app and both
 * repositories. Retry and dismiss both emit the value 1, so an observer reacts the same way to
 * either.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class HighlightsFootstepsViewModel @Inject constructor(
    app: Application,
    highlightRepository: HighlightRepository,
    thingRepository: ThingRepository
) : BaseHighlightViewModel(app, highlightRepository, thingRepository) {
    companion object {}
    val events = SingleLiveEvent<Int>()

    fun onRetry() {
        events.value = 1
    }

    fun onDismiss() {
        events.value = 1
    }
}
