/*
 * Declares a single callback for reporting that the user confirmed.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightViewModel
import app.databinding.ContentBindingBase as FragmentHighlightsCompletedTasksBinding
import analytics2.AnalyticsTracker
import java.util.Calendar

/**
 * Shows a summary of completed tasks bound to HighlightViewModel and passes its navigation events
 * on to the host. onCreateView inflates the layout and puts the view model into the binding, along
 * with this fragment as the close listener. onViewCreated then sets the close button margin,
 * registers the observer and the back handler, fills the header texts and sets the page name. Back
 * presses and the close button both go to the view model, whose highlightEvents LiveData answers
 * with a screen code that is handled here. pageStartTime is shared between the lifecycle
 * callbacks, so each pause reports the seconds since the latest start.
 */
class HighlightsCompletedTasksFragment : BaseFragment(), CompletedTasksCloseListener {

    private lateinit var binding: FragmentHighlightsCompletedTasksBinding
    private lateinit var viewModel: HighlightViewModel
    /**
     * Set when the fragment is constructed and reset in onViewCreated and onResume. onPause reads
     * it to measure time on the page.
     */
    private var pageStartTime = Calendar.getInstance().time

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_highlights_completed_tasks,
            container,
            false
        )
        viewModel =
            ViewModelProvider(this, mViewModelFactory).get(HighlightViewModel::class.java)
        binding.viewModel = viewModel
        // Lets the layout call onClose through CompletedTasksCloseListener.
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustCloseButtonMargin()
        observeNavigationEvents()
        updateHeaderText()
        registerBackCallback()
        setScreenTitle()
        pageStartTime = Calendar.getInstance().time
    }

    private fun updateHeaderText() {
        // Nothing is updated when the fragment has no context.
        context?.let {
            val colorId = ContextCompat.getColor(it, R.color.white)
            // Colors one character range of the formatted string. With a countText of 5, the range
            // runs from 17 to 17 + 1 + 1 = 19.
            binding.headerText.text = TextFormatter.colorText(
                it.getString(R.string.completed_tasks, viewModel.countText),
                17,
                17 + 1 + viewModel.countText.toString().length,
                colorId
            )
            binding.greatJobText.text =
                it.getString(R.string.great_job, viewModel.getSummaryText())
        }
    }

    private fun handleNavigation(highlightKey: String) {
        viewModel.setHighlightKey(highlightKey)
        val activity = activity
        // Only a BaseActivity host gets the status bar theme change. Any other host just has the
        // key stored in the view model.
        if (activity is BaseActivity) {
            activity.setStatusBarTheme(
                highlightKey
            )
        }
    }

    private fun setScreenTitle() {
        setPageName(
            getString(R.string.label_highlights_completed_task_screen))
    }

    private fun adjustCloseButtonMargin() {
        val resources = resources
        val statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(resources)
        // Assigning layoutParams back, rather than only changing them, makes the view pick up the
        // new top margin. The margin is the status bar height plus 10 pixels, so 63 becomes 73.
        binding.close.layoutParams = (binding.close.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Set the margin for the close button
            setMargins(0, statusBarHeight + 10, 0, 0)
        }
    }

    private fun registerBackCallback() {
        // Enabled from the start and bound to viewLifecycleOwner, so it is removed with the view.
        // While it is active, back presses go to the view model instead of the default back
        // handling.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.triggerHighlightAction()
                }
            }
        )
    }

    private fun observeNavigationEvents() {
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a recreated view does not get duplicate callbacks.
        viewModel.highlightEvents.observe(this.viewLifecycleOwner) { screen ->
            handleNavigationEvent(screen)
        }
    }

    private fun handleNavigationEvent(screen: Int?) {
        // Only code 1 is handled; null and every other code are ignored.
        when (screen) {
            1 -> {
                handleNavigation("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                // navigateBack is called twice in a row, after the window flag has been cleared.
                navigateBack()
                navigateBack()
            }
        }
    }

    override fun onClose() {
        logButtonClick(getPageName().toString(), R.string.label_close_button_id_for_analytics)
        // The click is logged before the refresh is requested. Any navigation that follows arrives
        // through highlightEvents.
        viewModel.triggerHighlightRefresh()
    }

    override fun getInstabugName(): String {
        // Returns a fixed class-name string, so moving or renaming the class does not change it.
        return "com.valsaro.kids.fragments.HighlightsCompletedTasksFragment"
    }

    /**
     * This runs on every pause. The start time is reset in onResume, so each pause measures from
     * the latest resume.
     */
    override fun onResume() {
        super.onResume()
        pageStartTime = Calendar.getInstance().time
    }

    override fun onPause() {
        super.onPause()
        trackTimeSpent()
    }

    private fun trackTimeSpent() {
        // No event is sent when the page name is null.
        getPageName()?.let { pageName ->
            val timeInterval = AnalyticsTracker.elapsedSeconds(pageStartTime)
            AnalyticsTracker.trackEventWithScreen(
                "syncup-kids-highlights-timeSpent-on-page",
                timeInterval,
                pageName
            )
        }
    }
}
