/*
 * Full-screen highlights page showing the total number of tasks assigned, bound to a
 * HighlightDetailViewModel. Once the view exists, it moves the close button below the status bar,
 * observes the view model's state event, writes the partly coloured title and installs a back
 * handler. A system back press only calls resetState. Leaving happens when the state event emits
 * 1: the highlight key is set, the full-screen window flag is cleared and two back steps run. Time
 * on the page is counted from startTime and sent to analytics on every pause.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ImageButtonLayoutBinding
import analytics2.AnalyticsTracker
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightDetailViewModel
import java.util.Calendar
import java.util.Date

class HighlightsTotalTaskFragment : BaseFragment(), UnpairListener {
    private lateinit var binding: ImageButtonLayoutBinding
    private lateinit var viewModel: HighlightDetailViewModel

    /**
     * Replaced in onViewCreated; logTimeSpent measures elapsed seconds from this value.
     */
    private var startTime: Date = Calendar.getInstance().time

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.HighlightsTotalTaskFragment"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_highlights_total_task,
                container,
                false
        )

        viewModel =
                ViewModelProvider(this, mViewModelFactory).get(HighlightDetailViewModel::class.java)

        binding.apply {
            viewModel = this@HighlightsTotalTaskFragment.viewModel
            // Giving the binding the fragment lets the layout reach this fragment as well as the
            // view model.
            fragment = this@HighlightsTotalTaskFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyCloseButtonMargin()
        observeNavigation()
        updateTotalTasksText()
        registerBackHandler()
        setTitle()
        // Reset here so the timing starts when the view is created, not when the fragment object
        // is built; onResume does not reset it.
        startTime = Calendar.getInstance().time
    }

    private fun updateTotalTasksText() {
        // Skipped while the fragment has no context, leaving the title as the layout set it.
        context?.let {
            val firstText = viewModel.getSummaryText()
            val secondText = viewModel.tertiaryValue
            // The coloured span starts at the summary length plus 5 and spans the count's text
            // length plus 7; for example, a 10-character summary and a tertiaryValue of 3 give
            // indices 15 to 23.
            val totalTaskAssignedText =
                    it.getString(
                            R.string.total_tasks_assigned,
                            firstText,
                            viewModel.tertiaryValue
                    )
            // colour the part of the text that follows the summary and holds the task count
            binding.titleText.text =
                    TextFormatter.colorText(
                            totalTaskAssignedText,
                            firstText.length + 5,
                            (firstText.length + 5) + secondText.toString().length + 7,
                            ContextCompat.getColor(it, R.color.white)
                    )
        }
    }

    private fun handleNavigation(highlightKey: String) {
        // The key is stored in the view model first; only a BaseActivity host also gets its status
        // bar theme switched by the same key.
        viewModel.setHighlightKey(highlightKey)
        val activity = activity
        if (activity is BaseActivity) {
            activity.setStatusBarTheme(highlightKey)
        }
    }

    private fun setTitle() {
        // pageName is what logTimeSpent and onUnpaired read; logTimeSpent sends nothing while it
        // is null.
        pageName = getString(R.string.label_highlights_total_task_screen)
    }

    private fun applyCloseButtonMargin() {
        // The top margin is the status bar height plus 10, in the units the helper returns; the
        // other margins are set to 0.
        val statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(resources) + 10
        // Requires the close button's parent to give it MarginLayoutParams, otherwise the cast
        // throws.
        val closeButtonParams: ViewGroup.MarginLayoutParams =
                binding.close.layoutParams as ViewGroup.MarginLayoutParams
        closeButtonParams.setMargins(0, statusBarHeight, 0, 0)
        binding.close.layoutParams = closeButtonParams
    }

    private fun observeNavigation() {
        viewModel.stateEvent.observe(viewLifecycleOwner, {
            when (it) {
                1 -> {
                    handleNavigation("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
                    // Drops the full-screen layout flag before leaving, so the next window is
                    // not laid out under the status bar.
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    // Two back steps run in a row here, whereas a system back press only resets
                    // state.
                    navigateBack()
                    navigateBack()
                }
            }
        })
    }

    private fun registerBackHandler() {
        // Tied to viewLifecycleOwner, so it is removed with the view; being enabled, it takes over
        // back presses from the default handling.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                viewModel.resetState()
            }
        })
    }

    private fun logTimeSpent() {
        pageName?.let {
            // The value is the seconds since startTime, tagged with the page name.
            AnalyticsTracker.trackEventWithScreen(
                "syncup-kids-highlights-timeSpent-on-page",
                AnalyticsTracker.elapsedSeconds(startTime),
                it
            )
        }
    }

    override fun onUnpaired() {
        // The close click is recorded before the view model's state is cleared.
        trackButtonClick(pageName.toString(), R.string.label_close_button_id_for_analytics)
        viewModel.clearState()
    }

    override fun onPause() {
        super.onPause()
        // Sent on every pause; since startTime is not reset on resume, each event counts from view
        // creation.
        logTimeSpent()
    }
}
