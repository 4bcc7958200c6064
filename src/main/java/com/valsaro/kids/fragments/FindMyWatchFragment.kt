/*
 * Drives the find-my-watch screen by binding FindMyWatchViewModel to the layout and turning the
 * view model's integer event codes and EventBus ProgressFinishedEvent posts into button state,
 * status-bar messages and dialogs. The view model's observable flags findButtonEnabled and
 * findInProgress are the shared screen state, and every path that changes them sets both as a
 * pair. On each start the fragment registers with EventBus, then checks a stored find timestamp
 * against a 30 second window to either resume the progress display or clear the saved state. The
 * registration is removed in onStop.
 */
package com.valsaro.kids.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valsaro.core.activity.MainActivity
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.viewModel.FindMyWatchViewModel
import app.databinding.SwitchSettingsBinding
import events.ProgressFinishedEvent
import logging.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FindMyWatchFragment : BaseFragment(), TaskListener {

    /**
     * Assigned in onCreateView together with viewModel; every later callback assumes onCreateView
     * has already run.
     */
    private lateinit var binding: SwitchSettingsBinding
    private lateinit var viewModel: FindMyWatchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_find_my_watch, container, false)
        viewModel = ViewModelProvider(this, mViewModelFactory).get(FindMyWatchViewModel::class.java)
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    /**
     * Delivered only while registered, between onStart and onStop; it records the search as ended
     * and re-enables the find button.
     */
    @Subscribe
    fun onFindMyWatchTimerFinishedEvent(event: ProgressFinishedEvent) {

        viewModel.saveFindStatus(false)
        viewModel.findButtonEnabled.set(true)
        viewModel.findInProgress.set(false)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits event delivery to the time the
        // fragment is started.
        EventBus.getDefault().register(this)

        startFindMyWatchIfAllowed()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun startFindMyWatchIfAllowed() {
        // A null context means the fragment is detached, and the later cast to MainActivity would
        // fail.
        if (context == null) return

        val isKidOnline = viewModel.isWatchConnected()

        // With the watch not connected, stored status and switch state are left untouched.
        if (!isKidOnline) return

        // True when the stored value is missing, empty or not yet older than 30 seconds; false
        // only for a timestamp older than 30 seconds, which takes the reset branch instead.
        val isStartTimerValid = !isFindTimeoutValid()

        // For a missing or empty stored value, computeFindTimeout returns 0 and 0 is passed on;
        // the cast assumes the host activity is MainActivity.
        if (isStartTimerValid) {
            //start find my watch progress
            val timeInSecond = computeFindTimeout()
            (context as MainActivity).showFindMyWatchStatus(timeInSecond)
        } else {
            resetFindState()
        }
    }

    /**
     * Returns 0 for a null or empty stored value, otherwise the result of getRemainingSeconds for
     * the parsed time with a 30 second window.
     */
    private fun computeFindTimeout(): Int {
        var timeInSecond = 0
        // activeKidSerial is the string read here and parsed as an ISO UTC date.
        val activeKidfindTimestampStr: String? = viewModel.activeKidSerial
        if (activeKidfindTimestampStr != null && activeKidfindTimestampStr.isNotEmpty()) {
            timeInSecond = ScheduleDateTimeUtils.getRemainingSeconds(ScheduleDateTimeUtils.parseIsoUtcDate(activeKidfindTimestampStr), 30)
        }
        return timeInSecond
    }

    /**
     * Returns false when nothing is stored, otherwise whether ScheduleDateTimeUtils reports the
     * parsed time as older than 30 seconds.
     */
    private fun isFindTimeoutValid(): Boolean {
        val activeKidfindTimestampStr: String? = viewModel.activeKidSerial

        if (activeKidfindTimestampStr == null || activeKidfindTimestampStr.isEmpty()) return false

        val kidFindTimeStamp = ScheduleDateTimeUtils.parseIsoUtcDate(activeKidfindTimestampStr)

        return ScheduleDateTimeUtils.isOlderThanSeconds(kidFindTimeStamp, 30)
    }

    /**
     * Clears the saved status and saves an empty timestamp, so later starts find no stored time;
     * the switch is unchecked and made clickable again.
     */
    private fun resetFindState() {
        viewModel.saveFindStatus(false)
        viewModel.saveFindTimestamp("")
        binding.switchView.isClickable = true
        binding.switchView.isChecked = false
    }

    /**
     * The click is logged against the switch id before the demo check runs.
     */
    override fun onTaskCompleted() {
        logButtonClickEvent(pageName.toString(), binding.switchView.id)
        viewModel.onFindDemoCheck()
    }

    override fun onTaskReset() {
        viewModel.onFindCancelClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerBackHandler()

        observeEvents()

        // Initial flags: kid online and watch connected shows search in progress with the button
        // locked; kid online but watch not connected enables the button; no kid or kid offline
        // leaves the button disabled and idle.
        val activeKid = viewModel.activeKid

        if (activeKid != null && !activeKid.offline) {
            if(viewModel.isWatchConnected()){
                viewModel.findButtonEnabled.set(false)
                viewModel.findInProgress.set(true)

            }else{
                viewModel.findButtonEnabled.set(true)
                viewModel.findInProgress.set(false)
            }


        } else {
            viewModel.findButtonEnabled.set(false)
            viewModel.findInProgress.set(false)

        }
    }

    private fun registerBackHandler() {
        // Back presses go to onFindRetryClicked instead of the default back action; the callback
        // is bound to viewLifecycleOwner, so it is removed along with the view.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onFindRetryClicked()
                }
            },
        )
    }

    private fun observeEvents() {
        // Bound to viewLifecycleOwner so events stop arriving once the view is destroyed.
        viewModel.getFindEvents().observe(viewLifecycleOwner, Observer<Int> {
            onStateChanged(it)
        })
    }

    // Event codes posted by the view model's findEvents
    private fun onStateChanged(resultEvent: Int?) {
        // A null code or any code not listed falls through and does nothing.
        when (resultEvent) {
            1 -> {
                showDialog(4)
            }
            6 -> {
                // Code 6 starts a search and locks the button until ProgressFinishedEvent or code
                // 4 unlocks it.
                viewModel.onFindMyWatchClicked()
                viewModel.findButtonEnabled.set(false)
                viewModel.findInProgress.set(true)
            }
            7 -> {
                navigateBack()
            }

            3 -> {
                showFindingWatchBanner()
            }

            2 -> {
                hideStatusBar(false)
                showFindMyWatchStarted()
            }

            5 -> {
                showFindMyWatchDialogWhenSchoolModeIsOn()

            }

            // Code 4 reports a start failure and hands control back to the user by re-enabling the
            // button.
            4 -> {
                hideStatusBar(false)
                showStartError()
                viewModel.findButtonEnabled.set(true)
                viewModel.findInProgress.set(false)
            }
        }
    }

    private fun hideStatusBar(showPadding: Boolean) {
        Logger.d("hideStatusBar")
        // Assumes the host activity is a BaseActivity.
        if (context != null) (context as BaseActivity).updateStatusBarVisibility(showPadding)
    }

    private fun showFindMyWatchDialogWhenSchoolModeIsOn() {
        // The dialog cannot be dismissed by tapping outside it; only the activate button calls
        // startFindMyWatch, and no listener is passed for cancel.
        val context = context ?: return
        DialogUtil.showAlertDialog(
            context,
            getString(R.string.watch_is_on_school_mode_title),
            getString(R.string.watch_is_on_school_mode_text),
            getString(R.string.activate_text),
            DialogUtil.createClickListener {
                viewModel.startFindMyWatch()
            },
            getString(R.string.cancel),
            cancelable = false,
        )
    }

    private fun showFindMyWatchStarted() {
        // Returns without a message when there is no active kid or its version is null; version is
        // passed on as the imei argument.
        val version = viewModel.activeKid?.version ?: return

        (requireActivity() as MainActivity).showStatusBarMessage(getString(R.string.find_my_watch_started), R.color.brandMagenta, R.drawable.ic_find_my_watch_white, isStatusVisible = true, imei = version)
    }

    private fun showFindingWatchBanner() {
        (requireActivity() as BaseActivity).showStatusBar(getString(R.string.finding_watch), R.color.brandMagenta, R.drawable.ic_find_my_watch_white)
    }

    private fun showStartError() {
        (requireActivity() as MainActivity).showStatusBarMessage(getString(R.string.find_my_watch_start_error), R.color.orange, R.drawable.ic_alert, isClosable = true, isStatusVisible = false)
    }

    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.FindMyWatchFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
