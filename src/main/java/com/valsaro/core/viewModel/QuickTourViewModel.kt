/*
 * Drives a five-page quick tour. It supplies the page items, sets button and title visibility for
 * the current page, and on finish or skip logs an analytics event and picks the next screen
 * through navigationEvent.
 */
package com.valsaro.core.viewModel

import analytics2.AnalyticsTracker
import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.repository.ThingRepository
import quicktour.QuickTourItem
import app.di4.UserRepository
import javax.inject.Inject

class QuickTourViewModel @Inject constructor(
    private val app: Application,
    private val userRepository: UserRepository,
    private val thingRepository: ThingRepository
) : AndroidViewModel(app) {
    val showTitle = ObservableBoolean(false)
    val showNextButton = ObservableBoolean(true)
    val showFinishButton = ObservableBoolean(false)
    val showSkipButton = ObservableBoolean(true)
    val navigationEvent = SingleLiveEvent<Int>()

    /**
     * Background sync always leads to the dashboard. Otherwise, more than one eligible watch leads
     * to the marketing opt-in screen. A single watch or none leads to the promo screen, and in
     * that case marketing opt-in is set to true without asking the user.
     */
    private fun navigateAfterQuickTour() {
        if (userRepository.isBackgroundSync()) {
            navigationEvent.value = EVENT_DASHBOARD
        } else {
            if (hasMultipleWatches()) {
                navigationEvent.value = EVENT_SHOW_MARKETING_OPT_IN
            } else {
                navigationEvent.value = EVENT_RESUME_PROMO
                userRepository.setMarketingOptIn(true)
            }
        }
    }

    /**
     * The list order defines the page numbers used by updateForPage: dashboard is page 0 and 911
     * calling is page 4, the last page. Adding or removing an item shifts which page shows the
     * finish button.
     */
    fun getQuickTourItems(): List<QuickTourItem> {
        val list = ArrayList<QuickTourItem>()

        list.add(QuickTourItem(
            R.raw.animation_dashboard,
            app.getString(R.string.quick_tour_child_dashboard),
            app.getString(R.string.view_and_track_child)
        ))

        list.add(QuickTourItem(
            R.raw.animation_virtual_boundary,
            app.getString(R.string.quick_tour_virtual_boundaries),
            app.getString(R.string.create_virtual_boundaries)
        ))

        list.add(QuickTourItem(
            R.raw.animation_watch_band,
            app.getString(R.string.quick_tour_watch_band_swap),
            app.getString(R.string.craft_your_style)
        ))

        list.add(QuickTourItem(
            R.raw.animation_help,
            app.getString(R.string.quick_tour_get_help),
            app.getString(R.string.child_can_reach_out)
        ))

        list.add(QuickTourItem(
            R.raw.animation_911,
            app.getString(R.string.quick_tour_911_calling),
            app.getString(R.string.connect_to_emergency_services)
        ))

        return list
    }

    /**
     * Counts only watches with sharing enabled and a non-empty model. For example, three kids with
     * one lacking a model give 2, and 2 > 1 is true.
     */
    fun hasMultipleWatches() = thingRepository.kidsList.filter {
        it.sharingEnabled && !it.model.isNullOrEmpty()
    }.size > 1

    fun returnToDashboard() {
        navigationEvent.value = EVENT_DASHBOARD
    }

    fun onQuickTourCompleted() {
        AnalyticsTracker.trackEvent("syncup-kids-settings-quicktour-completed")
        navigateAfterQuickTour()
    }

    fun onLearnMoreClicked() {
        navigationEvent.value = EVENT_BOOMERANG_APPS
    }

    fun onDismissClicked() {
        navigationEvent.value = EVENT_DECLINE_BOOMERANG_APPS
    }

    fun onQuickTourSkipped() {
        AnalyticsTracker.trackEvent("syncup-kids-settings-quicktour-skipped")
        navigateAfterQuickTour()
    }

    /**
     * Page 0 hides the title. Page 4, the last item, swaps Next and Skip for Finish. Any other
     * number, such as page 2 or an out-of-range value, shows the title together with Next and
     * Skip.
     */
    fun updateForPage(page: Int) {
        when(page) {
            0 -> {
                showTitle.set(false)
                showNextButton.set(true)
                showFinishButton.set(false)
                showSkipButton.set(true)
            }
            4 -> {
                showTitle.set(true)
                showNextButton.set(false)
                showFinishButton.set(true)
                showSkipButton.set(false)
            }
            else -> {
                showTitle.set(true)
                showNextButton.set(true)
                showFinishButton.set(false)
                showSkipButton.set(true)
            }
        }
    }

    companion object {
        /**
         * Codes start at 10, so they do not overlap the single-digit event codes used by the other
         * view models here.
         */
        const val EVENT_DASHBOARD = 10
        const val EVENT_DECLINE_BOOMERANG_APPS = 11
        const val EVENT_BOOMERANG_APPS = 12
        const val EVENT_RESUME_PROMO = 13
        const val EVENT_SHOW_MARKETING_OPT_IN = 14
    }
}
