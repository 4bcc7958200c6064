/*
 * A highlights page that shows how many days the goal was achieved and a summary title, and logs
 * time spent when the page pauses. The close button and the back button both go through the view
 * model: close calls triggerHighlightRefresh and back calls triggerHighlightAction. When
 * highlightEvents emits HIGHLIGHT_ACTION, the observer records the page key, clears the no-limits
 * window flag and navigates back twice. The close button's top margin is set from the status bar
 * height.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import analytics2.AnalyticsTracker
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ToolbarLayoutBinding
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightsGoalAchievementDayViewModel
import java.util.Calendar

class HighlightsGoalAchievementDayFragment : BaseFragment(), HighlightsCloseListener {

    private lateinit var binding: ToolbarLayoutBinding
    private lateinit var viewModel: HighlightsGoalAchievementDayViewModel
    /**
     * Reset in onViewCreated; every onPause measures elapsed time from the latest view creation,
     * not from the latest resume.
     */
    private var startTime = Calendar.getInstance().time

    override fun getInstabugName() =
        "com.valsaro.kids.fragments.HighlightsGoalAchievementDayFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_highlights_goal_achievement_dayfragment,
            container,
            false
        )
        viewModel = ViewModelProvider(this, mViewModelFactory).get(HighlightsGoalAchievementDayViewModel::class.java)
        binding.setViewModel(viewModel)
        // Exposes this fragment to the layout as its HighlightsCloseListener.
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustCloseMargin()
        observeViewModel()
        updateAchievementText()
        registerBackHandler()
        setTitle()
        startTime = Calendar.getInstance().time
    }

    private fun updateAchievementText() {
        // If the fragment has no context, neither text is set.
        context?.let {
            // The colored span starts at offset 4 of the formatted string and covers the value's
            // digits plus one; for secondaryValue 12 that gives start 4 and end 7.
            binding.subtitleText.text = TextFormatter.colorText(
                text = it.getString(
                    R.string.total_days_goal_achievement,
                    viewModel.secondaryValue
                ),
                start = 4,
                end = 4 + viewModel.secondaryValue.toString().count() + 1,
                color = ContextCompat.getColor(it, R.color.black)
            )
            binding.titleText.text = it.getString(
                R.string.text_an_all_star_year,
                viewModel.getSummaryText()
            )
        }
    }

    private fun trackScreen(pageName: String) {
        // The same string is stored as the highlight key and, when the activity is a BaseActivity,
        // passed as the status bar theme.
        viewModel.setHighlightKey(pageName)
        (activity as? BaseActivity)?.let {
            it.setStatusBarTheme(pageName)
        }
    }

    private fun setTitle() {
        setPageName(getString(R.string.label_highlights_goal_achievement_screen))
    }

    private fun adjustCloseMargin() {
        // Adds 10 to the status bar height and uses the sum as the close view's top margin, with
        // the other margins set to 0; the cast throws if the view's layout params are not margin
        // params.
        val statusHeight = StatusBarHeightHelper.getStatusBarHeight(resources) + 10
        val closeView = binding.close
        val params = closeView.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, statusHeight, 0, 0)
        closeView.layoutParams = params
    }

    private fun registerBackHandler() {
        // The callback is enabled from the start and tied to the view lifecycle, so back presses
        // go to the view model while the view exists.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.triggerHighlightAction()
                }
            })
    }

    private fun observeViewModel() {
        viewModel.highlightEvents.observe(viewLifecycleOwner) { action ->
            if (action != null && action == HighlightsGoalAchievementDayViewModel.HIGHLIGHT_ACTION) {
                trackScreen("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
                // The no-limits layout flag is cleared from the activity window before navigating
                // away.
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                navigateBack()
                navigateBack()
            }
        }
    }

    private fun trackTimeSpent() {
        // No time is logged while pageName is null; setTitle sets it in onViewCreated.
        pageName?.let {
            AnalyticsTracker.trackEventWithScreen(
                "syncup-kids-highlights-timeSpent-on-page",
                AnalyticsTracker.elapsedSeconds(startTime),
                it
            )
        }
    }

    override fun onPause() {
        super.onPause()
        trackTimeSpent()
    }

    override fun onCloseClicked() {
        // If pageName is null, toString passes the text "null".
        logButtonClick(pageName.toString(), R.string.label_close_button_id_for_analytics)
        // Close calls the refresh trigger, not the highlight action that back uses.
        viewModel.triggerHighlightRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
