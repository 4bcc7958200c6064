/*
 * Feeds ViewPager2 a fixed number of GraphFrameFragment pages, one per onboarding step.
 */
package com.valsaro.kids.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valsaro.kids.fragments.GraphFrameFragment

class TutorialPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return totalOnboardingSteps
    }

    override fun createFragment(position: Int): Fragment {
        val stepsFragment = GraphFrameFragment()
        // Pass the page position to the fragment
        val args = Bundle()
        // Stored under the key position; values run from 0 to 2 for the three pages.
        args.putInt("position", position)
        stepsFragment.arguments = args
        return stepsFragment
    }

    companion object {
        private const val totalOnboardingSteps: Int = 3
    }
}
