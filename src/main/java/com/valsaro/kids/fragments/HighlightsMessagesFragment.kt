/*
 * Shows a message highlights screen with a title naming who the summary is about, and sent and
 * received counts with their leading digits in white. The counts fade in one after the other once
 * the animation view's animation ends. Setup follows the same order as the other highlights
 * screen: inflate and bind in onCreateView, then margin, navigation observer, texts, back handler,
 * title and startTime in onViewCreated. Back press calls showHighlight and close calls
 * hideHighlight. When the view model's highlight events emit 1, the fragment sets the highlight
 * key, clears a window flag and pops twice. onPause reports the seconds elapsed since startTime.
 */
package com.valsaro.kids.fragments

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.LottieTextBinding
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.ViewAnimator
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.TextFormatter
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightsMessagesViewModel
import analytics2.AnalyticsTracker
import java.util.Calendar
import java.util.Date

class HighlightsMessagesFragment : BaseFragment(), DialogCloseListener{

    private lateinit var binding: LottieTextBinding
    private lateinit var viewModel: HighlightsMessagesViewModel

    /**
     * Reset in onViewCreated, so the elapsed time counts from view setup.
     */
    private var startTime: Date = Calendar.getInstance().time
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
    private fun showSentReceivedCounts() {
        var summaryText = viewModel.getSummaryText()
        // When the summary equals the "you" string it is replaced by the "your kids" string; any
        // other value is used as is.
        if(viewModel.getSummaryText() == resources.getString(R.string.you)){
            summaryText = resources.getString(R.string.your_kids)
        }
        // Text is set only when the fragment has a context.
        context?.let {
            binding.titleText.text = it.getString(R.string.lot_to_say_in_year, summaryText)

            val sent = viewModel.messagesSent
            val received = viewModel.messagesReceived

            // Colours as many leading characters as sent has digits; for 1500 that is indexes 0 to
            // 4.
            binding.textviewMessageSend.text = TextFormatter.colorText(
                it.getString(R.string.total_message_sent, sent),
                0, sent.toString().length,
                ContextCompat.getColor(
                    it, R.color.white
                )
            )
            // Same rule for received; for 7 it colours index 0 only.
            binding.textviewMessageReceived.text = TextFormatter.colorText(
                it.getString(R.string.total_message_received, received),
                0, received.toString().length,
                ContextCompat.getColor(
                    it, R.color.white
                )
            )
        }
    }

    private fun animateMessageCounts() {
        // Only a listener is attached here; the counts appear when the view's animation ends.
        binding.animationView.setApplyingOpacityToLayersEnabled(true)
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }
            // Hides the animation view and fades in the sent count, then the received count 250 ms
            // later, so the two are staggered.
            override fun onAnimationEnd(p0: Animator) {
                binding.animationView.visibility = View.GONE
                ViewAnimator.fadeInPulse(binding.textviewMessageSend)
                Handler().postDelayed({
                    ViewAnimator.fadeInPulse(binding.textviewMessageReceived)
                }, 250)
            }
            override fun onAnimationCancel(p0: Animator) {
            }
            override fun onAnimationRepeat(p0: Animator) {
            }
        })
    }

    /**
     * The status bar theme is applied only when the host is a BaseActivity.
     */
    private fun exitWithAction(action: String) {
        viewModel.setHighlightKey(action)
        (activity as? BaseActivity)?.setStatusBarTheme(action)
    }
    private fun setScreenTitle() {
        setPageName(getString(R.string.label_highlights_message_screen))
    }

    /**
     * Applies top margin to the close button based on the status bar height.
     */
    private fun applyCloseButtonMargin() {
        val statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(resources)
        val params = binding.close.layoutParams as ViewGroup.MarginLayoutParams
        // setMargins takes pixels; a status bar height of 24 gives a margin of 34.
        params.setMargins(0, statusBarHeight + 10, 0, 0)
        binding.close.layoutParams = params
    }

    private fun registerBackHandler() {
        // Bound to viewLifecycleOwner and enabled at once, so back press goes to showHighlight
        // instead of the default action.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.showHighlight()
                }
            })
    }

    private fun observeNavigation() {
        // Only the value 1 leads to navigation; other values are ignored.
        viewModel.getHighlightEvents().observe(viewLifecycleOwner) { event ->
            if (event == 1) {
                exitWithAction("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
                // The flag is on the activity's window, so it must be cleared here or it stays set
                // after leaving.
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
        return "com.valsaro.kids.fragments.HighlightsMessagesFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClose() {
        // pageName.toString() yields "null" if no page name was set.
        logButtonClick(
            pageName.toString(),
            R.string.label_close_button_id_for_analytics
        )
        viewModel.hideHighlight()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_highlights_messages, container, false
        )
        // Scoped to this fragment through mViewModelFactory.
        viewModel = ViewModelProvider(this, mViewModelFactory)[HighlightsMessagesViewModel::class.java]
        binding.viewModel = viewModel
        binding.listener = this
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // startTime is not reset on resume, so repeated pauses report growing totals.
        trackTimeSpent()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so the binding and viewLifecycleOwner exist.
        applyCloseButtonMargin()
        observeNavigation()
        showSentReceivedCounts()

        registerBackHandler()

        setScreenTitle()
        startTime = Calendar.getInstance().time

        // Attached after the count texts are set, so the fade-ins show filled text.
        animateMessageCounts()
    }
}
