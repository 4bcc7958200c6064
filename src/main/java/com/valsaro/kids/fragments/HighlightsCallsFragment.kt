/*
 * Shows a sentence with a display name and the total call count from HighlightsCallsViewModel,
 * colouring part of it, and records the time spent on the page when the fragment pauses.
 * onCreateView creates the binding and the fragment-scoped view model, and onViewCreated then
 * relies on both. Back presses and the close action are handed to the view model. The view model
 * answers through highlightEvent: the value 1 sets the highlight key and status bar theme, clears
 * the no-limits window flag and calls navigateBack twice. The page name set in onViewCreated is
 * later used by the analytics calls in onPause and onClose.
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
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightsCallsViewModel
import app.databinding.HighlightsCallsBinding
import analytics2.AnalyticsTracker
import java.util.Calendar
import java.util.Date

class HighlightsCallsFragment : BaseFragment(), CloseActions {
    private lateinit var binding: HighlightsCallsBinding
    private lateinit var viewModel: HighlightsCallsViewModel
    /**
     * Set once when the fragment is constructed and set again in onViewCreated, so onPause
     * measures from the latest view creation.
     */
    private var startTime: Date = Calendar.getInstance().time

    /**
     * Colours the characters from displayName.length + 4 up to displayName.length + 4 + the digit
     * count of totalCalls + 1. For example, a name of length 3 and 12 calls gives the range 7 to
     * 10.
     */
    private fun updateTitle() {
        // Returns without touching the view when the fragment has no context.
        val cxt = context ?: return
        var displayName = viewModel.getSummaryText()
        // When the summary equals the "you" string, the sentence uses the "your kids" string
        // instead, and its length sets the colour range.
        if (viewModel.getSummaryText() == resources.getString(R.string.you)) {
            displayName = resources.getString(R.string.your_kids)
        }
        // Highlights the name and the call count inside the sentence
        binding.textView.text = TextFormatter.colorText(
            cxt.getString(R.string.text_total_calls, displayName, viewModel.totalCalls),
            displayName.length + 4, displayName.length + 4 + viewModel.totalCalls.toString().length + 1,
            ContextCompat.getColor(cxt, R.color.brandMagentaLight)
        )
    }
    /**
     * The status bar theme changes only when the host activity is a BaseActivity; otherwise only
     * the view model gets the key.
     */
    private fun setScreenName(screenName: String) {
        viewModel.setHighlightKey(screenName)
        (activity as? BaseActivity)?.setStatusBarTheme(screenName)
    }
    private fun setToolbarTitle() {
        this.setPageName(getString(R.string.label_highlights_calls_screen))
    }
    private fun adjustCloseButtonMargin() {
        val statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(resources)
        with (binding.close) {
            val  params = layoutParams as ViewGroup.MarginLayoutParams
            // Sets the top margin to the status bar height plus 10 pixels (63 becomes 73) and sets
            // the other three margins to 0.
            params.setMargins(0,statusBarHeight+10,0, 0)
            // Assigning layoutParams again makes the changed margins take effect.
            layoutParams = params
        }
    }
    private fun registerBackHandler() {
        // The callback is enabled and tied to viewLifecycleOwner, so back presses go to the view
        // model only while this view exists, and the default back action does not run.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onHighlightShown()
                }
            })
    }
    private fun observeNavigation() {
        // Values other than 1 are ignored.
        viewModel.highlightEvent.observe(viewLifecycleOwner) { target ->
                when(target)
                {
                    1-> {
                     setScreenName("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
                        // The window flag is cleared before leaving, so it does not stay set on
                        // the screen shown next.
                        this@HighlightsCallsFragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                                this@HighlightsCallsFragment.navigateBack()
                                this@HighlightsCallsFragment.navigateBack()
                    }
                }
        }
    }
    private fun trackTimeSpent() {
        // Nothing is sent when no page name has been set.
        this.getPageName()?.let{
            AnalyticsTracker.trackEventWithScreen(
                "syncup-kids-highlights-timeSpent-on-page",
                AnalyticsTracker.elapsedSeconds(startTime),
                it
            )
        }
    }
    override fun onClose() {
        // Uses toString on the page name, so a missing name is sent as the text "null" instead of
        // being skipped.
        trackButtonClick(
            getPageName().toString(),
            R.string.label_close_button_id_for_analytics)
        viewModel.onHighlightDismissed()
    }
    override fun getInstabugName(): String = "com.valsaro.kids.fragments.HighlightsCallsFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_highlights_calls, container, false)
        // The view model is scoped to this fragment and built by the factory provided by
        // BaseFragment.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(HighlightsCallsViewModel::class.java)
        binding.setViewModel(viewModel)
        // Lets the layout call this fragment's actions, such as onClose.
        binding.handler = this
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        trackTimeSpent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, because every step here needs the binding or the view model.
        adjustCloseButtonMargin()
        observeNavigation()
        updateTitle()
        registerBackHandler()
        setToolbarTitle()
        // Restarts the timer that trackTimeSpent reads in onPause.
        startTime = Calendar.getInstance().time
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
