/*
 * Supplies the six fixed tabs of the current-kid activity screen to a ViewPager2 and logs an
 * analytics event for each tab. Positions map to fragments in a fixed order: steps, tasks, school
 * mode, alarms and virtual boundaries, then history for position 5 and anything higher. Logging
 * happens inside createFragment, so an event is sent each time the pager creates a page fragment
 * rather than on each tap of a tab.
 */
package com.valsaro.kids.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import analytics2.AnalyticsTracker
import com.valsaro.kids.fragments.TabAlarmsFragment
import com.valsaro.kids.fragments.TabHistoryFragment
import com.valsaro.kids.fragments.TabSchoolModeFragment
import com.valsaro.kids.fragments.TabStepsFragment
import com.valsaro.kids.fragments.TabTasksFragment
import com.valsaro.kids.fragments.TabVirtualBoundariesFragment

class CurrentKidTabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Uses the same position order as createFragment, and any position above 4 is logged as
     * history.
     */
    private fun trackTabSelected(position : Int){
        when (position) {
            0 -> AnalyticsTracker.trackEvent("syncup-kids-current-kid-activity-steps-selected")
            1 -> AnalyticsTracker.trackEvent("syncup-kids-current-kid-activity-tasks-selected")
            2 -> AnalyticsTracker.trackEvent("syncup-kids-current-kid-activity-school-mode-selected")
            3 -> AnalyticsTracker.trackEvent("syncup-kids-current-kid-activity-alarms-selected")
            4 -> AnalyticsTracker.trackEvent("syncup-kids-current-kid-activity-virtual-boundary-selected")
            else -> AnalyticsTracker.trackEvent("syncup-kids-current-kid-activity-history-selected")
        }
    }

    override fun createFragment(position: Int): Fragment {
        trackTabSelected(position)
        return when(position) {
            0 -> TabStepsFragment()
            1 -> TabTasksFragment()
            2 -> TabSchoolModeFragment()
            3 -> TabAlarmsFragment()
            4 -> TabVirtualBoundariesFragment()
            else -> TabHistoryFragment()
        }
    }

    override fun getItemCount(): Int {
        return 6
    }

    companion object
}
