/*
 * Shows a step-count highlight screen. onCreateView inflates the binding and gets the view model,
 * so every other method needs it to run first. onViewCreated then places the close button below
 * the status bar, fills in the steps sentence and hooks up back handling. It then plays a start
 * Lottie animation whose end swaps in a stop animation and reveals the steps text. Back presses go
 * to viewModel.onRetry, and the view model's events value 1 leaves the screen. Time from view
 * creation to each onPause is reported to AnalyticsTracker under pageName.
 */
package com.valsaro.kids.fragments

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsTracker
import com.airbnb.lottie.LottieAnimationView
import app.databinding.LottieButtonsBinding
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.StatusBarHeightHelper
import com.valsaro.core.util.TextFormatter
import com.valsaro.core.util.ViewAnimator
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.HighlightsFootstepsViewModel
import java.util.Calendar

class HighlightsFootstepsFragment : BaseFragment(), RefreshListener {

    private lateinit var binding: LottieButtonsBinding
    private lateinit var viewModel: HighlightsFootstepsViewModel
    /**
     * Reset in onViewCreated but not on resume, so each onPause reports the elapsed time since
     * view creation, not since the last resume.
     */
    private var startTime = Calendar.getInstance().time

    private fun saveTimeSpent() {
        // Tracking is skipped until setScreenTitle has set pageName.
        val screenName = pageName ?: return
        AnalyticsTracker.trackEventWithScreen(
            "syncup-kids-highlights-timeSpent-on-page",
            AnalyticsTracker.elapsedSeconds(startTime),
            screenName
        )
    }

    /**
     * The colored span starts 16 characters after the name and covers the step digits plus one
     * more. For "Ana" with 250 steps, that is 19 to 23.
     */
    private fun updateTotalStepsText() {
        val context = context ?: return
        var childName = viewModel.getSummaryText()
        // The "you" summary is replaced by the your_kids string before it is formatted.
        if (viewModel.getSummaryText() == resources.getString(R.string.you)) {
            childName = resources.getString(R.string.your_kids)
        }
        // Colors the step count that follows the child's name in the formatted text
        binding.textviewTotalSteps.text = TextFormatter.colorText(
            context.getString(
                R.string.total_of_steps,
                childName,
                viewModel.highlightSteps
            ),
            childName.length + 16,
            childName.length + 16 + viewModel.highlightSteps.toString().length + 1,
            ContextCompat.getColor(context, R.color.black)
        )
    }

    private fun playFootstepsAnimation(motionView: LottieAnimationView) {
        motionView.playAnimation()
        motionView.setApplyingOpacityToLayersEnabled(true)
        // The listener is never removed, so calling this again on the same view adds another
        // listener.
        motionView.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) = Unit
                override fun onAnimationRepeat(p0: Animator) = Unit
                override fun onAnimationCancel(p0: Animator) = Unit
                override fun onAnimationEnd(p0: Animator) {
                    binding.mAnimationStart.visibility = View.GONE
                    binding.mAnimationStop.visibility = View.VISIBLE
                    binding.mAnimationStop.playAnimation()
                    ViewAnimator.showView(binding.textviewTotalSteps)
                }
            }
        )
    }

    /**
     * Stores the key in the view model and sets the status bar theme only when the host is a
     * BaseActivity.
     */
    private fun logClickEvent(highlightsKey: String) {
        viewModel.setHighlightKey(highlightsKey)
        (activity as? BaseActivity)?.setStatusBarTheme(highlightsKey)
    }

    private fun setScreenTitle() {
        pageName = getString(
            R.string.label_highlights_footstep_screen
        )
    }

    private fun applyCloseButtonMargin() {
        val statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(resources)
        with(binding.close) {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes pixels, so a 24 px status bar gives a 34 px top margin.
            params.setMargins(0, statusBarHeight + 10, 0, 0)
            layoutParams = params
        }
    }

    private fun registerBackPressedCallback() {
        val activity = activity ?: return
        // Bound to viewLifecycleOwner, so the callback is dropped with the view. Being enabled, it
        // takes back presses and hands them to onRetry instead of popping directly.
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onRetry()
                }
            }
        )
    }

    private fun observeBackNavigation() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.events.observe(
            viewLifecycleOwner,
            { gotoScreen ->
                if (gotoScreen != null) {
                    when (gotoScreen) {
                        // Only 1 acts; null and all other values are ignored.
                        1 -> {
                            logClickEvent("USER_CLICKED_HIGHLIGHTS_FROM_BACK")
                            // Clears the no-limits window layout flag before leaving.
                            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                            navigateBack()
                            navigateBack()
                        }
                        else -> {
                        }
                    }
                }
            }
        )
    }

    override fun onRefresh() {
        logButtonClick(
            pageName.toString(),
            R.string.label_close_button_id_for_analytics
        )
        viewModel.onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater, R.layout.fragment_highlights_footsteps, container, false
            )
        // Scoped to this fragment, with mViewModelFactory creating the instance.
        viewModel = ViewModelProvider(this, mViewModelFactory).get(HighlightsFootstepsViewModel::class.java)
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        saveTimeSpent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyCloseButtonMargin()
        observeBackNavigation()
        updateTotalStepsText()
        registerBackPressedCallback()
        setScreenTitle()
        // Restarts the timer so that time spent counts from view creation, not from fragment
        // construction.
        startTime = Calendar.getInstance().time
        playFootstepsAnimation(binding.mAnimationStart)
    }

    /**
     * A fixed string, so it stays the same if the class is renamed or moved.
     */
    override fun getInstabugName() = "com.valsaro.kids.fragments.HighlightsFootStepsFragment"
}
