/*
 * Maps each ViewPager2 page position in the kid highlights pager to a new highlights fragment.
 * Positions 0 to 7 are fixed. The goal-achievement, total-task and completed-tasks pages sit at
 * indices held in the companion object, which callers can move with the setters. Every other
 * position gets the summary page. The page count comes from the constructor, so every position
 * past the last matched index, up to fragmentCount - 1, shows the summary.
 */
package com.valsaro.kids.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valsaro.kids.fragments.HighlightsCallDetailsFragment
import com.valsaro.kids.fragments.HighlightsCallMinutesFragment
import com.valsaro.kids.fragments.HighlightsCallsFragment
import com.valsaro.kids.fragments.HighlightsCompletedTasksFragment
import com.valsaro.kids.fragments.HighlightsDaysFragment
import com.valsaro.kids.fragments.HighlightsFootBallFieldsFragment
import com.valsaro.kids.fragments.HighlightsFootstepsFragment
import com.valsaro.kids.fragments.HighlightsGoalAchievementDayFragment
import com.valsaro.kids.fragments.HighlightsJoiningDateFragment
import com.valsaro.kids.fragments.HighlightsMessagesFragment
import com.valsaro.kids.fragments.HighlightsSummaryFragment
import com.valsaro.kids.fragments.HighlightsTotalTaskFragment

class CurrentKidPagerAdapter(fragment: Fragment,
                             private val fragmentCount: Int)
                             : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return fragmentCount
    }

    companion object {
        /**
         * These live in the companion, so every adapter instance shares them. A setter call
         * changes the mapping for all pagers on their next createFragment call. The defaults place
         * these pages at 8, 9 and 10.
         */
        private var goalAchievementDayTabIndex = 8
        private var totalTaskTabIndex = 9
        private var completedTasksTabIndex = 10

         fun setGoalAchievementDayTabIndex(value: Int){
             goalAchievementDayTabIndex = value
         }

         fun setTotalTaskTabIndex(value: Int){
             totalTaskTabIndex = value
         }

         fun setCompletedTasksTabIndex(value: Int){
             completedTasksTabIndex = value
         }

         fun doNothing(value: Int){

         }
    }

    override fun createFragment(position: Int): Fragment {
        // The fixed checks run first, so a movable index set inside 0..7 is never reached. When
        // two movable indices are equal, the earlier branch wins: with total and completed both at
        // 9, position 9 gets the total-task page.
        return if (position == 0) {
            HighlightsJoiningDateFragment()
        } else if (position == 1) {
            HighlightsDaysFragment()
        } else if (position == 2) {
            HighlightsCallsFragment()
        } else if (position == 3) {
            HighlightsCallDetailsFragment()
        } else if (position == 4) {
            HighlightsCallMinutesFragment()
        } else if (position == 5) {
            HighlightsMessagesFragment()
        } else if (position == 6) {
            HighlightsFootstepsFragment()
        } else if (position == 7) {
            HighlightsFootBallFieldsFragment()
        } else if (position == goalAchievementDayTabIndex) {
           HighlightsGoalAchievementDayFragment()
        } else if (position == totalTaskTabIndex) {
           HighlightsTotalTaskFragment()
        } else if (position == completedTasksTabIndex) {
           HighlightsCompletedTasksFragment()
        } else {
            HighlightsSummaryFragment()
        }
    }
}
