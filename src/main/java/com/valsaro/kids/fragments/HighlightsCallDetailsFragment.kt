/*
 * Shows call totals for a highlights page and colours each count inside its formatted sentence. It
 * also reports the time spent on the page to analytics on each pause. onCreateView must run first,
 * because it sets the binding and the view model that every later step reads. onViewCreated then
 * sets the close button margin, the close observer, the text, the back handler and the page name,
 * in that order. The page name must be set before onPause, or no time event is sent.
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
import app.databinding.ImageButtonBinding
import analytics2.AnalyticsTracker
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightsCallDetailsViewModel
import java.util.Calendar
import java.util.Date

/**
 * Highlights page with call counts. The close button and back both call viewModel.requestOpen(),
 * and the page only dismisses when getOpenAction() emits 1.
 */
class HighlightsCallDetailsFragment : BaseFragment(), CloseListener {
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ImageButtonBinding
    private lateinit var viewModel: HighlightsCallDetailsViewModel
    /**
     * Reset in onViewCreated and onResume. onPause reports the seconds elapsed since the last reset,
     * so a re-created or resumed view restarts the timer.
     */
    private var pageStartTime: Date = Calendar.getInstance().time
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_high_lights_page_four, container, false)
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(HighlightsCallDetailsViewModel::class.java)

        binding.viewModel = viewModel
        // Lets layout expressions call onClosed on this fragment.
        binding.closeListener = this
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Reports seconds since pageStartTime, so time spent in the background is excluded once
        // onResume resets it.
        trackTimeSpent()
    }

    override fun onResume() {
        super.onResume()
        pageStartTime = Calendar.getInstance().time
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adjustCloseButtonMargin()
        observeCloseEvent()
        bindCallCounts()
        registerBackHandler()
        setScreenTitle()
        pageStartTime = Calendar.getInstance().time
    }

    /**
     * Binds the call counts to the UI elements in the binding object
     */
    private fun bindCallCounts() {
        // Skips all text binding when the fragment has no context.
        context?.let { context ->
            val totalCallsKidName =
                if (viewModel.getSummaryText() == resources.getString(R.string.you)) {
                    resources.getString(R.string.your_kids)
                } else {
                    viewModel.getSummaryText()
                }
            val totalCallsCount = viewModel.totalCalls
            val inCallsCount = viewModel.callsFromLovedOnes
            val outCallsCount = viewModel.callsToLovedOnes

            binding.apply {
                // Offsets assume the template puts the count four characters after the name; for a
                // name "Sam" and 12 calls the span is 7 to 10, and editing the string resource
                // shifts it.
                thirdText.text = TextFormatter.colorText(
                    context.getString(R.string.text_total_calls, totalCallsKidName, totalCallsCount),
                    // Start index: length of kid's name + 4
                    totalCallsKidName.length + 4,
                    // End index: start index + length of callcount + 1
                    totalCallsKidName.length + 4 + totalCallsCount.toString().length + 1,
                    ContextCompat.getColor(context, R.color.brandMagentaLight)
                )
                // Assumes the count opens the string; for 5 calls only index 0 to 1 is coloured.
                firstText.text = TextFormatter.colorText(
                    context.getString(R.string.text_incoming, inCallsCount),
                    0,
                    // End index: start index + length of callcount
                    inCallsCount.toString().length,
                    ContextCompat.getColor(context, R.color.brandMagentaLight)
                )
                secondText.text = TextFormatter.colorText(
                    context.getString(R.string.text_outcoming, outCallsCount),
                    0,
                    // End index: start index + length of callcount
                    outCallsCount.toString().length,
                    ContextCompat.getColor(context, R.color.brandMagentaLight)
                )
            }
        }
    }

    private fun trackAndNavigateBack(highlightKey: String) {
        // Stores the key and, only when hosted by a BaseActivity, applies the matching status bar
        // theme; other hosts skip the theme.
        viewModel.setHighlightKey(highlightKey)
        (activity as? BaseActivity)?.setStatusBarTheme(highlightKey)
    }

    private fun setScreenTitle() {
        pageName = getString(R.string.label_highlights_call_details_screen)
    }

    private fun adjustCloseButtonMargin() {
        val statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(resources)
        binding.close.let {
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes pixels, so the extra 10 is in pixels, added below the status bar
            // height.
            params.setMargins(0, 10 + statusBarHeight, 0, 0)
            // Reassigning layoutParams makes the view lay out again with the new margin.
            it.layoutParams = params
        }
    }

    private fun observeCloseEvent() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.getOpenAction().observe(viewLifecycleOwner) { event ->
            event?.let {
                // Null and any value other than 1 are ignored.
                if (it == 1) {
                    trackAndNavigateBack("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
                    // Restores the window's normal layout limits before leaving the page.
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    navigateBack()
                    navigateBack()
                }
            }
        }
    }

    /**
     * This only logs and requests. Dismissal happens in the getOpenAction() observer.
     */
    override fun onClosed() {
        // pageName.toString() gives the text "null" if setScreenTitle has not run yet.
        logButtonClick(pageName.toString(), R.string.label_close_button_id_for_analytics)
        viewModel.requestOpen()
    }

    private fun trackTimeSpent() {
        // No event is sent while pageName is null.
        pageName?.let {
            AnalyticsTracker.trackEventWithScreen(
                "syncup-kids-highlights-timeSpent-on-page",
                AnalyticsTracker.elapsedSeconds(
                    pageStartTime
                ),
                it
            )
        }
    }

    private fun registerBackHandler() {
        activity?.let { activity ->
            activity.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        viewModel.requestOpen()
                    }
                }
            )
        }
    }

    /**
     * Fixed string rather than a class lookup, so it must be edited by hand if the class is moved
     * or renamed.
     */
    override fun getInstabugName() = "com.valsaro.kids.fragments.HighlightsCallDetailsFragment"

}
