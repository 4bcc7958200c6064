/*
 * Adds one event stream to BaseHighlightViewModel for a highlights goal screen, and both public
 * methods post HIGHLIGHT_ACTION on it.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class HighlightsGoalAchievementDayViewModel @Inject constructor(
    application: Application,
    highlightRepository: HighlightRepository,
    thingRepository: ThingRepository
) : BaseHighlightViewModel(application, highlightRepository, thingRepository) {
    companion object {
        const val HIGHLIGHT_ACTION = 1
    }

    val highlightEvents = SingleLiveEvent<Int>()

    fun triggerHighlightAction() {
        highlightEvents.value = HIGHLIGHT_ACTION
    }

    /**
     * Posts the same value as triggerHighlightAction, so the observer cannot tell a refresh from
     * an action.
     */
    fun triggerHighlightRefresh() {
        highlightEvents.value = HIGHLIGHT_ACTION
    }
}
