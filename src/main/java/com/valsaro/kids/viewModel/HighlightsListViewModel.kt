/*
 * Backs the highlights list screen by reading highlights from HighlightRepository and telling the
 * view which state to show through alertAction, with code 11 for the empty view and 10 for the
 * list. It also forwards the dashboard flag and a first-run flag to the repository.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.model.HighlightDetail
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class HighlightsListViewModel @Inject constructor(
    app: Application,
    private val highLightsRepository: HighlightRepository,
    thingRepository: ThingRepository
) : BaseHighlightViewModel(app, highLightsRepository, thingRepository) {

    companion object {
        const val ACTION_SHOW_HIGHLIGHTS_EMPTY = 11
        const val ACTION_SHOW_HIGHLIGHTS_LIST = 10
    }

    private val alertAction = SingleLiveEvent<Int>()
    /**
     * Read from the repository on every access, and a null list becomes an empty one.
     */
    val highlights: List<HighlightDetail>
        get() = highLightsRepository.highlights.orEmpty()

    fun getAlertAction(): SingleLiveEvent<Int> {
        return alertAction
    }

    fun applyDashboardFlag(arguments: Bundle) {
        // A bundle without this key gives false.
        highLightsRepository.setOptInFlag(arguments.getBoolean("IS_FROM_CHILD_DASHBOARD"))
    }

    fun showHighlightsEmpty() {
        alertAction.setValue(ACTION_SHOW_HIGHLIGHTS_EMPTY)
    }

    fun showHighlightsList() {
        alertAction.setValue(ACTION_SHOW_HIGHLIGHTS_LIST)
    }

    fun refreshHighlights() {
        // Only sets the repository flag and emits no event.
        highLightsRepository.setFirstRunFlag(true)
    }
}
