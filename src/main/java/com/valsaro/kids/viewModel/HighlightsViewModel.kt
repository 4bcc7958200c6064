/*
 * Extends BaseHighlightViewModel with a one-shot stateEvent for status messages and exposes
 * onboarding slides built by the inherited buildStats.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import app.family.OnboardingSlide
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class HighlightsViewModel @Inject constructor(
    app: Application,
    highlightRepository: HighlightRepository,
    thingRepository: ThingRepository
) : BaseHighlightViewModel(app, highlightRepository, thingRepository) {
    val stateEvent = SingleLiveEvent<Int>()

    fun showStatusError() {
        // Error and cancelled both post 4, while success posts 6 and warning posts 5.
        stateEvent.value = 4
    }

    fun showStatusCancelled() {
        stateEvent.value = 4
    }

    fun showStatusSuccess() {
        stateEvent.value = 6
    }

    fun showStatusWarning() {
        stateEvent.value = 5
    }

    /**
     * Computed on each read, so every access calls buildStats again.
     */
    val items: ArrayList<OnboardingSlide>
        get() = buildStats()

    companion object
}
