/*
 * Backs the kids notification filter. getWatchDetails maps each kid in ThingRepository.kidsList to
 * a FilterByKid (id, name, msisdn), and filters holds the current group selection set by the
 * caller. Each button posts its BUTTON_ code to dismissEvent; apply and clear also send an
 * analytics event.
 */
package com.valsaro.core.viewModel

import android.app.Application
import analytics2.AnalyticsTracker
import app.di4.UserRepository
import app.family.FilterByKid
import app.family.FilterByKidGroup
import com.valsaro.core.base.BaseViewModel
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class KidsNotificationFilterViewModel @Inject constructor(
    app: Application,
    userRepository: UserRepository,
    private val thingRepository: ThingRepository,
) :
    BaseViewModel(app, userRepository) {

    var filters: List<FilterByKidGroup> = emptyList()

    fun getWatchDetails(): List<FilterByKid> = thingRepository.kidsList.map { watchDetail ->
        FilterByKid(watchDetail.id, watchDetail.name, watchDetail.msisdn)
    }

    fun onApplyFilters() {
        dismissEvent.value = BUTTON_APPLY
        AnalyticsTracker.trackEvent("syncup-kids-notifications-filter-selection-apply")
    }

    fun onClearFilters() {
        dismissEvent.value = BUTTON_CLEAR
        AnalyticsTracker.trackEvent("syncup-kids-notifications-filter-selection-clear")
    }

    fun onCancel() {
        dismissEvent.value = BUTTON_NONE
    }

    /**
     * These codes tell the observer which button closed the filter; cancel sends no analytics
     * event.
     */
    companion object {
        const val BUTTON_NONE = 0
        const val BUTTON_CLEAR = 1
        const val BUTTON_APPLY = 2
    }

}
