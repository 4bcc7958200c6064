package com.valsaro.kids.viewModel

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import app.family.OnboardingCard
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import javax.inject.Inject

/**
 * The two pages of the add-boundary map tutorial: page 0 shows how moving and zooming the map
 * sizes the boundary, page 1 the search bar. highlightStep asks for a page (10 the search page,
 * 11 the map page); tipStep moves through them (21 next, 22 back) or leaves (20 closed, 23 back
 * pressed).
 */
class MapTutorialViewModel @Inject constructor(app: Application) : AndroidViewModel(app) {

    val tipItems: List<OnboardingCard> = listOf(
        OnboardingCard(null, app.getString(R.string.map_tutorial_move_map), ""),
        OnboardingCard(app.getDrawable(R.drawable.ic_map_pin), app.getString(R.string.map_tutorial_search), "")
    )

    /** The button back to the map page, shown on the search page. */
    val mapTipHidden = ObservableBoolean(false)

    /** The button on to the search page, shown on the map page. */
    val mapTipVisible = ObservableBoolean(true)

    /** The title over the search bar, shown on the search page. */
    val enableSearch = ObservableBoolean(false)

    /** The search bar stands out (and takes no taps) while its page is shown. */
    val searchBarLocation = ObservableBoolean(false)

    val highlightStep = SingleLiveEvent<Int>()
    val tipStep = SingleLiveEvent<Int>()

    fun applyStepState(position: Int) {
        val searchPage = position == 1
        mapTipVisible.set(!searchPage)
        mapTipHidden.set(searchPage)
        enableSearch.set(searchPage)
        searchBarLocation.set(searchPage)
    }

    fun showSearchBarTip() {
        highlightStep.value = 10
    }

    fun showMoveMapTip() {
        highlightStep.value = 11
    }

    fun showHighlightEnd() {
        highlightStep.value = 11
    }

    fun showHighlightStart() {
        tipStep.value = 20
    }

    fun showSearchBoxTip() {
        tipStep.value = 21
    }

    fun showSearchTip() {
        tipStep.value = 22
    }

    fun showBoundaryTip() {
        tipStep.value = 23
    }
}
