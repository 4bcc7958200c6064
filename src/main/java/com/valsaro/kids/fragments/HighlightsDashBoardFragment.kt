/*
 * Shows a set of highlight pages in a ViewPager2 with a TabLayout strip, sizing the pager by
 * whether the view model reports secondary and tertiary values. Before the adapter is built it
 * assigns page indices on the CurrentKidPagerAdapter class itself, which is state shared beyond
 * any one adapter instance, so the goal, total-task and completed-task pages fall on positions
 * that match the page count. A custom transformer keeps pages in place rather than sliding them,
 * and tapping a tab is disabled. Back presses go to the view model's selectHighlight, and a
 * resultEvent of 1 sets the highlight key and status-bar theme, clears a window flag and navigates
 * back.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.kids.R
import com.valsaro.kids.adapter.CurrentKidPagerAdapter
import com.valsaro.kids.viewModel.ThingHighlightViewModel
import app.databinding.HighlightsDashboardBinding as TabPagerBinding
import logging.Logger

class HighlightsDashBoardFragment : BaseFragment(), Marker {
    /**
     * Each access looks the view up again through requireView, so these getters work only while
     * the fragment's view exists and throw otherwise.
     */
    private val tabLayout: com.google.android.material.tabs.TabLayout get() = requireView().findViewById(R.id.tabLayout)
    private val viewPager_highlights: androidx.viewpager2.widget.ViewPager2 get() = requireView().findViewById(R.id.viewPager_highlights)

    private lateinit var viewModel: ThingHighlightViewModel
    private lateinit var binding: TabPagerBinding
    /**
     * Both are assigned in initPagerView from the getters above.
     */
    private lateinit var bottomSheetTabLayout: TabLayout
    private lateinit var bottomSheetViewPager: ViewPager2

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.HighlightsDashBoardFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_highlights_dashboard, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ThingHighlightViewModel::class.java)
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBackEvents()
        initPagerView(this)
        registerBackHandler()
    }

    private fun registerBackHandler() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.selectHighlight()
                }
            },
        )
    }

    /**
     * The defaults fit 12 pages (goal 8, total 9, completed 10, doNothing 11); the when below
     * rewrites them for counts of 11 or 10 and leaves them for 12.
     */
    private fun initPagerView(highlightsDashBoardFragment: HighlightsDashBoardFragment) {
        val pageCount = computePageCount()

        Logger.d("initPagerView: $pageCount")
        CurrentKidPagerAdapter.setGoalAchievementDayTabIndex(8)
        CurrentKidPagerAdapter.setTotalTaskTabIndex(9)
        CurrentKidPagerAdapter.setCompletedTasksTabIndex(10)
        CurrentKidPagerAdapter.doNothing(11)

        when {
            // A count of 11 without a tertiary value means the secondary value is present (11 + 0
            // - 0). Goal stays at 8, completed moves to 9 and total to 11. This branch and the
            // next cannot both match, because the next needs a tertiary value (11 + 1 - 1).
            !viewModel.hasTertiaryValue() && pageCount == 11 -> {
                CurrentKidPagerAdapter.setCompletedTasksTabIndex(9)
                CurrentKidPagerAdapter.doNothing(10)
                CurrentKidPagerAdapter.setTotalTaskTabIndex(11)
                CurrentKidPagerAdapter.setGoalAchievementDayTabIndex(8)
            }
            // Tertiary present and secondary absent: total moves to 8 and goal to the last index,
            // 11.
            !viewModel.hasSecondaryValue() && pageCount == 11 -> {
                CurrentKidPagerAdapter.setTotalTaskTabIndex(8)
                CurrentKidPagerAdapter.setCompletedTasksTabIndex(9)
                CurrentKidPagerAdapter.doNothing(10)
                CurrentKidPagerAdapter.setGoalAchievementDayTabIndex(11)

            }
            // Only reached when both values are absent (11 + 0 - 1).
            pageCount == 10 -> {
                CurrentKidPagerAdapter.setCompletedTasksTabIndex(8)
                CurrentKidPagerAdapter.doNothing(9)
                CurrentKidPagerAdapter.setGoalAchievementDayTabIndex(10)
                CurrentKidPagerAdapter.setTotalTaskTabIndex(11)
            }
        }

        bottomSheetViewPager = viewPager_highlights
        bottomSheetViewPager.adapter = CurrentKidPagerAdapter(highlightsDashBoardFragment, pageCount)

        bottomSheetTabLayout = tabLayout
        bottomSheetViewPager.setPageTransformer(SlideFadePageTransformer())
        TabLayoutMediator(bottomSheetTabLayout, bottomSheetViewPager, this::configureTab).attach()
    }

    /**
     * Starts from 11, adds one for a tertiary value and removes one when there is no secondary
     * value: both present gives 12, one present gives 11, neither gives 10.
     */
    private fun computePageCount(): Int {
        var count = 11
        if (viewModel.hasTertiaryValue()) {
            count += 1
        }

        if (!viewModel.hasSecondaryValue()) {
            count -= 1
        }

        return count

    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Taps on tabs are disabled, so the tab strip only follows swipes between pages.
        tab.view.isClickable = false
    }

    private fun observeBackEvents() {
        viewModel.resultEvent.observe(viewLifecycleOwner, Observer<Int> {
            handleBackEvent(it)
        })
    }

    private fun handleBackEvent(it: Int?) {
        // Codes other than 1, including null, are ignored.
        if(it == 1){
            sendAnalyticsEvent("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
            // FLAG_LAYOUT_NO_LIMITS is a flag on the activity's window, so it stays set after this
            // fragment leaves unless it is cleared here.
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            navigateBack()
        }
    }

    /**
     * The key is handed to setHighlightKey and setStatusBarTheme; when the host is not a
     * BaseActivity, the theme call is skipped.
     */
    private fun sendAnalyticsEvent(backgroundType: String) {
        viewModel.setHighlightKey(backgroundType)

        (activity as? BaseActivity)?.setStatusBarTheme(backgroundType)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class SlideFadePageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Offsetting by -position times the width cancels the pager's own horizontal shift, so
            // every page sits at the same spot. For example, at position 0.5 the page is moved
            // left by half its width.
            page.translationX = -position * page.width
            when {
                // Pages one full page or more away are made transparent and GONE so they do not
                // cover the current page.
                position <= -1f || position >= 1f -> {
                    page.alpha = 0f
                    page.visibility = View.GONE
                }
                // This branch and the else branch set the same state, so during a swipe both the
                // outgoing and incoming pages stay fully visible at the same spot.
                position == 0f -> {
                    page.alpha = 1f
                    page.visibility = View.VISIBLE
                }

                else -> {
                    page.alpha = 1f
                    page.visibility = View.VISIBLE
                }
            }
        }
    }
}
