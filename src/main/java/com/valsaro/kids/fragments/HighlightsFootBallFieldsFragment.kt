/*
 * Shows a highlights page with a football field count from HighlightsFootBallFieldsViewModel, with
 * the number colored. The close action (refresh) and the system back button both call
 * triggerHighlight. Only the highlight event value 1 makes the page exit: it stores the exit key,
 * sets the status bar theme, clears FLAG_LAYOUT_NO_LIMITS and navigates back twice. Time on the
 * page is counted from view creation and sent on each pause under pageName, which onViewCreated
 * sets.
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
import app.databinding.ImageButtonTextBinding
import analytics2.AnalyticsTracker
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightsFootBallFieldsViewModel
import java.util.Calendar

class HighlightsFootBallFieldsFragment : BaseFragment(), FootballFieldsRefreshable
{
    // Reset in onViewCreated but never on resume, so each pause reports seconds since the view was
    // created, not since the last resume.
    private var startTime = Calendar.getInstance().time
    private lateinit var binding: ImageButtonTextBinding
    private lateinit var viewModel: HighlightsFootBallFieldsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_highlights_football_fields, container, false)
        viewModel = ViewModelProvider(this,mViewModelFactory).get(HighlightsFootBallFieldsViewModel::class.java)
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Logged on every pause. Nothing is sent while pageName is null.
        handleTimeSpent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustCloseButtonMargin()
        observeBackEvents()
        bindFootballFieldsText()
        registerBackPress()
        setHighlightsTitle()
        startTime = Calendar.getInstance().time
    }

    override fun getInstabugName() = "com.valsaro.kids.fragments.HighlightsFootBallFieldsFragment"

    override fun refresh() {
        // Logs the close button click under the current page name, then asks the view model for
        // the exit event.
        logButtonClick(pageName.toString(), R.string.label_close_button_id_for_analytics)
        viewModel.triggerHighlight()
    }

    private fun bindFootballFieldsText()
    {
        // Skipped when the fragment has no context; inside run, this is the Context used for
        // getString and the color. Example: with 125 fields the colored span runs from 13 to 16,
        // the end being 13 plus the digit count.
        context?.run()
        {
            // Colors the football field count, which starts at character 13 of the text
            binding.label.text =
                TextFormatter.colorText(
                          getString(R.string.text_thats_about_football_fields, viewModel.footballFields),
                                       13,
                          viewModel.footballFields.toString().length + 13,
                          ContextCompat.getColor(this, R.color.black))
        }
    }

    private fun recordExitEvent(highlightEvent: String)
    {
        // Stores the event as the highlight key. The matching status bar theme is applied only
        // when the host is a BaseActivity; other activities are left as they are.
        viewModel.setHighlightKey(highlightEvent)
        (activity as? BaseActivity)?.setStatusBarTheme(highlightEvent)
    }

    private fun setHighlightsTitle()
    {
        pageName = getString(R.string.label_highlights_football_fields_screen)
    }

    private fun adjustCloseButtonMargin()
    {
        val statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(resources)
        binding.close.run()
        {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Places the close button below the status bar: the top margin is the bar height plus
            // 10, so 63 becomes 73. The other three margins are set to zero.
            params.setMargins(0, statusBarHeight.plus(10), 0, 0)
            // Assigning layoutParams back makes the view apply the changed margins.
            layoutParams = params
        }
    }

    private fun registerBackPress()
    {
        activity
            ?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.triggerHighlight()
                }
            })
    }

    private fun observeBackEvents()
    {
        viewModel.getHighlightEvents().observe(viewLifecycleOwner)
        {
            when(it)
            {
                // Only value 1 exits; other values are ignored.
                1 ->
                {
                    recordExitEvent("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
                    // Clears the no-limits layout flag on the activity window before leaving, so
                    // the screens navigated back to are not laid out with it.
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    navigateBack()
                    navigateBack()
                }
            }
        }
    }

    private fun handleTimeSpent() {
        // Copied to a local because pageName is a mutable property and cannot be smart-cast to
        // non-null.
        val name = pageName
        if (name != null) AnalyticsTracker.trackEventWithScreen("syncup-kids-highlights-timeSpent-on-page",
            AnalyticsTracker.elapsedSeconds(startTime), name)
    }
}
