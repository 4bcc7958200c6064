/*
 * Shows a highlights screen with the total connecting minutes from its view model, with part of
 * the title text coloured. onCreateView inflates the layout, gets the view model and hands both to
 * the binding. onViewCreated then sets the close button margin, starts observing navigation, fills
 * the title, hooks back press and resets startTime. Back press and close click each call into the
 * view model, and when highlightEvent emits 1 the fragment sets the highlight key, clears a window
 * flag and pops twice. onPause reports the seconds elapsed since startTime.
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
import app.databinding.HeaderBinding
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightsCallMinutesViewModel
import analytics2.AnalyticsTracker
import java.util.Calendar
import java.util.Date

class HighlightsCallMinutesFragment : BaseFragment(), CloseClickListener {

    private lateinit var binding: HeaderBinding
    private lateinit var viewModel: HighlightsCallMinutesViewModel

    /**
     * Set again in onViewCreated, so the reported time counts from view setup, not from
     * construction.
     */
    private var startTime: Date = Calendar.getInstance().time

    private fun showConnectingMinutes(){
        //Show total connecting minutes
        context?.let {
            // Colours indexes 6 up to 7 plus the digit count of totalMinutes; for 120 minutes that
            // is 6 to 10. Nothing is set when the fragment has no context.
            binding.titleText.text = TextFormatter.colorText(
                it.getString(
                    R.string.text_total_connecting_minutes,
                    viewModel.totalMinutes
                ),
                6, 6 + 1 + viewModel.totalMinutes.toString().length,
                ContextCompat.getColor(
                    it, R.color.brandMagentaLight
                )
            )
        }
    }

    /**
     * The status bar theme is applied only when the host is a BaseActivity; otherwise only the key
     * is stored.
     */
    private fun exitWithAction(action: String) {
        viewModel.setHighlightKey(action)
        (activity as? BaseActivity)?.setStatusBarTheme(action)
    }
    private fun setScreenTitle() {
        setPageName(getString(R.string.label_highlights_call_minutes_screen))
    }

    /**
     * Applies top margin to the close button based on the status bar height.
     */
    private fun applyCloseButtonMargin() {
        val statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(resources)
        val params = binding.close.layoutParams as ViewGroup.MarginLayoutParams
        // setMargins takes pixels, so a status bar height of 24 gives a top margin of 34.
        params.setMargins(0, statusBarHeight + 10, 0, 0)
        // Reassigning layoutParams makes the view pick up the changed margin.
        binding.close.layoutParams = params
    }

    private fun registerBackHandler() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view; enabled from the
        // start, so it replaces the default back behaviour.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.emitHighlightShown()
                }
            })
    }

    private fun observeNavigation() {
        // Values other than 1 are ignored.
        viewModel.highlightEvent.observe(viewLifecycleOwner) { event ->
            if (event == 1) {
                exitWithAction("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
                // The flag is on the activity's window, so it is cleared here or it would stay set
                // after this screen is gone.
                requireActivity().window.clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
                popBackStack()
                // Called twice, so two back-stack steps are taken.
                popBackStack()
            }
        }
    }

    override fun getInstabugName():String {
        return "com.valsaro.kids.fragments.HighlightsCallMinutesFragment"
    }
    /**
     * Sends the time spent on the screen to the analytics tracker.
     */
    private fun trackTimeSpent() {
        // Nothing is sent while pageName is null.
        pageName?.let { page ->
            AnalyticsTracker.trackEventWithScreen(
                actionType = "syncup-kids-highlights-timeSpent-on-page",
                details = AnalyticsTracker.elapsedSeconds(startTime),
                screenName = page
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCloseClick() {
        // pageName.toString() yields "null" if no page name was set.
        logButtonClick(
            pageName.toString(),
            R.string.label_close_button_id_for_analytics
        )
        viewModel.emitHighlightReset()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_highlights_call_minutes,
            container, false)
        // Scoped to this fragment through mViewModelFactory.
        viewModel = ViewModelProvider(this, mViewModelFactory)[HighlightsCallMinutesViewModel::class.java]
        binding.viewModel =  viewModel
        binding.listener = this
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // startTime is not reset on resume, so each pause reports the total since the view was
        // created.
        trackTimeSpent()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These steps need the binding from onCreateView and viewLifecycleOwner, which exist only
        // from this point.
        applyCloseButtonMargin()
        observeNavigation()
        showConnectingMinutes()

        registerBackHandler()

        setScreenTitle()
        startTime = Calendar.getInstance().time
    }
}
