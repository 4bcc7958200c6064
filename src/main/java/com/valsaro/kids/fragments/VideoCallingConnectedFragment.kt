/*
 * Runs one video call screen between this device and a watch, both for calls that come in from the
 * watch and for calls placed to it. onCreateView binds the layout and view model, then
 * onViewCreated loads arguments, binds the caller details and observers, and either accepts an
 * incoming call after 2000 ms or starts the SDK and places an outgoing call 3000 ms later. The
 * calling layer reports back through the listener callbacks (showView, showRemoteView,
 * onCallStateListener and the two ended callbacks), which move video views between the local and
 * remote containers and log analytics events. LiveData from the view model (callStatusEvent,
 * callEndedEvent) drives the same views. The remoteDisconnected and callMissed flags are written
 * by user actions and the timeout, and read later by the delayed starts and the end-event logging,
 * so the order of those events decides what runs and what is logged.
 */
package com.valsaro.kids.fragments

import android.Manifest
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.callbacks.VideoCallListener
import app.callbacks.ViewCallbacks
import app.databinding.VideoCallingBinding
import app.viewext.setGone
import app.viewext.setVisible
import com.azure.android.communication.calling.CallState
import com.instabug.library.logging.InstabugLog
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.base.BaseFragment
import com.valsaro.core.util.DialogUtil
import com.valsaro.core.util.PermissionsUtil
import com.valsaro.core.util.loadIconUrlIntoImageView
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.util.AppSettingsIntents
import com.valsaro.kids.util.CallTimer
import com.valsaro.kids.util.CountdownListener
import com.valsaro.kids.util.KidsWatchHelper
import com.valsaro.kids.viewModel.VideoCallingConnectedViewModel
import threading.MainThreadRunner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import videocall.CallError
import events.VideoCallStatusEvent

/**
 * The fragment passes itself for both listener arguments of acceptIncomingCall, initializeAcsSdk,
 * startOutgoingCall and placeCall, so this one instance receives both the call events and the view
 * callbacks; onSchoolModeStart, onCallRetry and onTick do nothing.
 */
class VideoCallingConnectedFragment : BaseFragment(), SchoolModeCallbacks, VideoCallListener,
    ViewCallbacks,
    CountdownListener {

    private lateinit var viewModel: VideoCallingConnectedViewModel
    private lateinit var binding: VideoCallingBinding

    /**
     * Null until showView first runs. scheduleLocalVideoUpdate treats null as having no local
     * preview, and resetRemoteView re-adds this view after it clears both containers.
     */
    private var localVideoView: View? = null

    /**
     * Set to true only in onFinished and never reset here; logOutgoingEndEvent reads it for status
     * 487 to choose between the missed event and the declined event.
     */
    private var callMissed: Boolean = false
    /**
     * Set to true by onEndCallClicked and by the back handler. The delayed starts check it when
     * they fire, so a call is not accepted or placed after the user has already ended it.
     */
    private var remoteDisconnected: Boolean = false

    /**
     * Pending callbacks on this handler are removed in onDestroyView, so the delayed accept cannot
     * run once the view is gone.
     */
    private val watchCallHandler = Handler(Looper.getMainLooper())

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. The empty callback ignores whatever comes back from the
     * settings screen.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * On the incoming path, the call is accepted 2000 ms after the view is created. The handler is
     * bound to the main looper.
     */
    private fun scheduleWatchCall() {
        watchCallHandler.postDelayed(
            {
                // The flag is read when the delay fires, not when the accept is posted, so a back
                // press or end tap during the 2000 ms skips the accept.
                if (!remoteDisconnected) {
                    placeCall()
                }
            },
            2000L
        )
    }

    private fun placeCall() {
        viewModel.acceptIncomingCall(this, this)
    }

    /**
     * Leaves the screen once the call is over, unless the fragment has already gone.
     */
    private fun dismissIfCallDisconnect() {
        if (isAdded) {
            navigateUp()
        }
    }

    /**
     * Reads RECORD_AUDIO only at view creation and picks the icon for cameraButton. It leaves
     * isActivated unchanged, so on a granted mic the first tap in onMicToggleClicked takes the
     * mute branch.
     */
    private fun updateMicIcon() {
        val isAudioGranted = PermissionsUtil.fragmentHasPermission(this, Manifest.permission.RECORD_AUDIO)

        if (isAudioGranted) {
            binding.cameraButton.setImageDrawable(requireContext().getDrawable(R.drawable.ic_microphone))
        } else {
            binding.cameraButton.setImageDrawable(requireContext().getDrawable(R.drawable.ic_mic_disabled))
        }
    }

    /**
     * CAMERA permission decides isVideoOn and whether the remote container or its placeholder is
     * shown. When permission is missing, the activity's volume keys are also pointed at the
     * voice-call stream.
     */
    private fun updateCameraState() {
        val isCameraGranted = PermissionsUtil.fragmentHasPermission(this, Manifest.permission.CAMERA)
        if (isCameraGranted) {
            viewModel.isVideoOn.set(true)
            binding.keypadButton.setImageDrawable(requireContext().getDrawable(R.drawable.ic_video_call))
            binding.constraintLayoutRemotePreviewFailedContainer.setGone()
            binding.linearLayoutRemoteVideoContainer.setVisible()
        } else {
            activity?.volumeControlStream = AudioManager.STREAM_VOICE_CALL
            viewModel.isVideoOn.set(false)
            binding.keypadButton.setImageDrawable(requireContext().getDrawable(R.drawable.ic_video_disabled))
            binding.linearLayoutRemoteVideoContainer.setGone()
            binding.constraintLayoutRemotePreviewFailedContainer.setVisible()
        }
    }

    /**
     * Posted through MainThreadRunner because it touches views. The local container is shown only
     * when video is on and showView has already delivered a view; in any other case the local
     * placeholder is shown.
     */
    private fun scheduleLocalVideoUpdate() {
        MainThreadRunner.runOnMainThread {
            if (viewModel.isVideoOn.get() && localVideoView != null) {
                binding.linearLayoutLocalVideoContainer.setVisible()
                binding.constraintLayoutLocalPreviewfailedContainer.setGone()
            } else {
                binding.linearLayoutLocalVideoContainer.setGone()
                binding.constraintLayoutLocalPreviewfailedContainer.setVisible()
            }
        }
    }

    /**
     * attachVideoView puts the local view in the local container once connected and in the remote
     * container before that. This clears whichever of the two currently holds it and shows that
     * container's placeholder.
     */
    private fun resetVideoViews() {
        if (viewModel.isConnected.get()) {
            binding.linearLayoutLocalVideoContainer.removeAllViews()
            binding.constraintLayoutLocalPreviewfailedContainer.setVisible()
            binding.linearLayoutLocalVideoContainer.setGone()
        } else {
            binding.linearLayoutRemoteVideoContainer.removeAllViews()
            binding.constraintLayoutRemotePreviewFailedContainer.setVisible()
            binding.linearLayoutRemoteVideoContainer.setGone()
        }
    }

    private fun resetActivityState() {
        // Returns when the fragment has no activity. An isStatusBarVisible result of null counts
        // as not visible, and the bar visibility is updated only if there is also a battery or
        // temperature error.
        val activity = (this.activity ?: return) as BaseActivity
        if (activity.isStatusBarVisible() == true) {
            val hasError = activity.hasBatteryOrTemperatureError()
            if (hasError) {
                activity.updateStatusBarVisibility(true)
            }
        }
    }

    private fun startCall() {
        // Used only on the outgoing path. It runs before scheduleConnectCheck, so the SDK is
        // initialized 3000 ms before startOutgoingCall.
        viewModel.initializeAcsSdk(this, this)
    }

    /**
     * Priority order: a call opened from the top-bar notification or the lock screen uses the view
     * model's thing fields. An incoming call uses the selected watch, and an outgoing call uses
     * the loaded watch.
     */
    private fun bindCallerDetails() {
        if (viewModel.isFromTopBarNotification.get() ||
            viewModel.isFromLockScreen.get()
        ) {
            bindViewModelDetail()
            return
        }

        if (viewModel.isFromIncomingCall.get()) {
            val watchDetail = viewModel.findSelectedWatchDetail()
            bindWatchDetail(watchDetail)
        } else {
            val watchDetail = viewModel.loadWatchDetail()
            bindWatchDetail(watchDetail)
        }
    }

    private fun bindWatchDetail(watchDetail: KidsWatchDetail?) {
        binding.labelSix.text = watchDetail?.msisdn
        // A null watchDetail also lands in this branch, because a null name counts as empty; the
        // initials are then built from a null msisdn. The else branch needs a non-empty name,
        // which also means watchDetail is non-null, so both !! hold there.
        if (watchDetail?.name.isNullOrEmpty()) {
            binding.textViewKidInitials.text = KidsWatchHelper.getInitials(watchDetail?.msisdn)
            binding.textViewKidInitials.setVisible()
            binding.circleImageViewKidAvatar.setImageDrawable(null)
            binding.textViewPreviewFailureKidInitials.text = KidsWatchHelper.getInitials(watchDetail?.msisdn)
            binding.textViewPreviewFailureKidInitials.setVisible()
            binding.circleImageViewPreviewFailureKidAvatar.setImageDrawable(null)
        } else {
            loadIconUrlIntoImageView(binding.circleImageViewKidAvatar, watchDetail?.name!!)
            loadIconUrlIntoImageView(binding.circleImageViewPreviewFailureKidAvatar, watchDetail.name!!)
        }
    }

    private fun bindViewModelDetail() {
        binding.labelSix.text = viewModel.thingName.get()
        // isNullOrBlank already covers the empty case, so a URL made only of spaces, such as "  ",
        // also falls back to initials.
        if (viewModel.thingAvatarUrl.get().isNullOrEmpty() || viewModel.thingAvatarUrl.get()
                .isNullOrBlank()
        ) {
            binding.textViewKidInitials.text = KidsWatchHelper.getInitials(viewModel.thingName.get())
            binding.textViewKidInitials.setVisible()
            binding.circleImageViewKidAvatar.setImageDrawable(null)
            binding.textViewPreviewFailureKidInitials.text = KidsWatchHelper.getInitials(viewModel.thingName.get())
            binding.textViewPreviewFailureKidInitials.setVisible()
            binding.circleImageViewPreviewFailureKidAvatar.setImageDrawable(null)
        } else {
            loadIconUrlIntoImageView(binding.circleImageViewKidAvatar, viewModel.thingAvatarUrl.get())
            loadIconUrlIntoImageView(binding.circleImageViewPreviewFailureKidAvatar, viewModel.thingAvatarUrl.get())
        }
    }

    private fun bindLocalAvatar() {
        // With no user avatar URL, the local placeholder keeps whatever the layout shows by
        // default, including its initials view.
        if (!viewModel.getUserAvatarUrl().isNullOrEmpty()) {
            loadIconUrlIntoImageView(binding.circleImageViewLocalPreviewFailureKidAvatar, viewModel.getUserAvatarUrl())
            binding.textViewLocalPreviewFailureKidInitials.setGone()
        }
    }

    /**
     * Reached from onViewCreated when the watch is active and the user is not an SOS contact, and
     * from status code 7. It marks the call as not connected but busy, and shows the remote
     * placeholder.
     */
    private fun showSchoolModeBlock() {
        viewModel.isConnected.set(false)
        viewModel.isBusy.set(true)
        binding.linearLayoutRemoteVideoContainer.setGone()
        binding.constraintLayoutRemotePreviewFailedContainer.setVisible()
        logAlert(
            pageName.toString(),
            "watch_in_school_mode",
            viewModel.callParams,
        )
    }

    private fun attachVideoView() {
        // Before the call connects, the user's own camera fills the remote area. Once connected,
        // it moves to the local container, and the matching placeholder is hidden and shows the
        // user avatar.
        if (viewModel.isConnected.get()) {
            loadIconUrlIntoImageView(binding.circleImageViewLocalPreviewFailureKidAvatar, viewModel.getUserAvatarUrl())
            binding.constraintLayoutLocalPreviewfailedContainer.setGone()
            binding.chatButton.setVisible()
            binding.linearLayoutLocalVideoContainer.setVisible()
            binding.linearLayoutLocalVideoContainer.addView(localVideoView)
        } else {
            loadIconUrlIntoImageView(binding.circleImageViewPreviewFailureKidAvatar, viewModel.getUserAvatarUrl())
            binding.constraintLayoutRemotePreviewFailedContainer.setGone()
            binding.addCallButton.setVisible()
            binding.linearLayoutRemoteVideoContainer.setVisible()
            binding.linearLayoutRemoteVideoContainer.addView(localVideoView)
        }
    }

    private fun attachRemoteView(view: View) {
        // The watch name is passed as the avatar image argument; when there is no watchDetail, an
        // empty string is passed instead.
        loadIconUrlIntoImageView(binding.circleImageViewPreviewFailureKidAvatar, viewModel.watchDetail?.name ?: "")
        binding.constraintLayoutRemotePreviewFailedContainer.setGone()
        binding.linearLayoutRemoteVideoContainer.setVisible()
        binding.linearLayoutRemoteVideoContainer.addView(view)
    }

    /**
     * The reverse of attachRemoteView. It only touches the remote container and its placeholder,
     * so the local preview stays as it is.
     */
    private fun detachRemoteView() {
        binding.linearLayoutRemoteVideoContainer.removeAllViews()
        binding.linearLayoutRemoteVideoContainer.setGone()
        binding.constraintLayoutRemotePreviewFailedContainer.setVisible()
    }

    private fun logIncomingEndEvent(statusCode: Int) {
        when (statusCode) {
            0 -> {
                // remoteDisconnected is set when the user hangs up (onEndCallClicked or back). A 0
                // status is therefore logged as a phone-side disconnect only after that. Codes
                // other than 0, 603 and 487 log nothing.
                if (remoteDisconnected) {
                    sdkAnalytics.videoCallEvent(
                        pageName.toString(),
                        "incoming_video_call_disconnected_by_phone",
                        viewModel.callParams,
                    )
                } else {
                    sdkAnalytics.videoCallEvent(
                        pageName.toString(),
                        "incoming_video_call_disconnected_by_watch",
                        viewModel.callParams,
                    )
                }
            }

            603 -> {
                sdkAnalytics.videoCallEvent(
                    pageName.toString(),
                    "incoming_vide_call_declined_by_phone",
                    viewModel.callParams,
                )
            }

            487 -> {
                sdkAnalytics.videoCallEvent(
                    pageName.toString(),
                    "incoming_video_call_declined_by_watch",
                    viewModel.callParams,
                )
            }
        }
    }

    /**
     * Receives the status passed to onOutgoingCallEnded. Code 0 chooses its event by
     * remoteDisconnected, and 487 chooses by callMissed. For example, if the timer finished first,
     * onFinished set callMissed, and a later 487 is logged as missed instead of declined. Any
     * other code logs nothing.
     */
    private fun logOutgoingEndEvent(statusCode: Int) {
        when (statusCode) {
            0 -> {
                if (remoteDisconnected) {
                    sdkAnalytics.videoCallEvent(
                        pageName.toString(),
                        "outgoing_video_call_disconnected_by_phone",
                        viewModel.callParams,
                    )
                } else {
                    sdkAnalytics.videoCallEvent(
                        pageName.toString(),
                        "outgoing_video_call_disconnected_by_watch",
                        viewModel.callParams,
                    )
                }
            }

            603 -> {
                sdkAnalytics.videoCallEvent(
                    pageName.toString(),
                    "outgoing_videoc_call_declined_by_watch",
                    viewModel.callParams,
                )
            }

            487 -> {
                if (callMissed) {
                    sdkAnalytics.videoCallEvent(
                        pageName.toString(),
                        "outgoing_videocall_missed-by_watch",
                        viewModel.callParams,
                    )
                } else {
                    sdkAnalytics.videoCallEvent(
                        pageName.toString(),
                        "outgoing_video_call_decline_by_phone",
                        viewModel.callParams,
                    )
                }
            }
        }
    }

    /**
     * Used for status codes 1, 2 and 3. The view model ends the call first, and then the reason
     * string is logged as an alert under pageName.
     */
    private fun endCallWithReason(reason: String) {
        viewModel.endCall()
        logAlert(
            pageName.toString(),
            reason,
            viewModel.callParams,
        )
    }

    /**
     * Logged on the CONNECTED state. The event chosen depends on the call direction, as with
     * logCallFailure in onError and logCallStarted on CONNECTING.
     */
    private fun logCallAccepted() {
        if (viewModel.isFromIncomingCall.get()) {
            sdkAnalytics.videoCallEvent(
                pageName.toString(),
                "incoming_video_call_accepted_by_phone",
                viewModel.callParams,
            )
        } else {
            sdkAnalytics.videoCallEvent(
                pageName.toString(),
                "outgoing_video_call_accepted_by_watch",
                viewModel.callParams,
            )
        }
    }

    private fun logCallFailure() {
        if (viewModel.isFromIncomingCall.get()) {
            sdkAnalytics.videoCallEvent(
                pageName.toString(),
                "incoming_video_call_failure",
                viewModel.callParams,
            )
        } else {
            sdkAnalytics.videoCallEvent(
                pageName.toString(),
                "outgoing_video_call_failure",
                viewModel.callParams,
            )
        }
    }

    private fun logCallStarted() {
        if (viewModel.isFromIncomingCall.get()) {
            sdkAnalytics.videoCallEvent(
                pageName.toString(),
                "incoming_video_call_started",
                viewModel.callParams,
            )
        } else {
            sdkAnalytics.videoCallEvent(
                pageName.toString(),
                "outgoing_video_call_started",
                viewModel.callParams,
            )
        }
    }

    private fun handleArguments() {
        // With no arguments the view model is not called. onViewCreated runs this first, before
        // its reads of isFromIncomingCall and the other source flags.
        arguments?.let { viewModel.loadArguments(it) }
    }

    /**
     * Each content description is derived from the button's activated state at the moment this
     * runs. It is called only from onViewCreated.
     */
    private fun updateButtonDescriptions() {
        binding.keypadButton.contentDescription = if (binding.keypadButton.isActivated) {
            getString(R.string.button_video_on_content_description)
        } else {
            getString(R.string.button_video_off_content_description)
        }

        binding.cameraButton.contentDescription = if (binding.cameraButton.isActivated) {
            getString(R.string.button_mic_on_content_description)
        } else {
            getString(R.string.button_mic_off_content_description)
        }

        binding.speakerToggle.contentDescription = if (binding.speakerToggle.isActivated) {
            getString(R.string.button_speaker_on_content_description)
        } else {
            getString(R.string.button_speaker_off_content_description)
        }
    }

    private fun setScreenTitle() {
        // pageName is passed as the first argument to every analytics and alert call in this
        // fragment.
        this.pageName = if (viewModel.isFromIncomingCall.get()) {
            getString(R.string.label_incoming_call_screen)
        } else {
            getString(R.string.label_outgoing_call_screen)
        }
    }

    private fun registerBackHandler() {
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. While
        // connected, it consumes the back press and does nothing. Otherwise it marks the call as
        // ended by the user and hangs up, and it leaves navigation to the end callbacks.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.isConnected.get()) {
                        return
                    }
                    remoteDisconnected = true
                    viewModel.hangUp()
                }
            }
        )
    }

    /**
     * Not cancelable, so the dialog is closed only through its buttons. The settings action first
     * fires muteButton's click, and then opens this app's settings page through settingsLauncher.
     */
    private fun showCameraPermissionDenied() {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.camera_access_denied),
            getString(R.string.camera_access_denied_Description),
            getString(R.string.settings),
            DialogUtil.createClickListener {
                binding.muteButton.performClick()
                settingsLauncher.launch(AppSettingsIntents.getAppSettingsIntent(requireContext()))
            },
            getString(R.string.cancel),
            cancelable = false,
        )
    }

    /**
     * A single close button, and the dialog cannot be dismissed any other way.
     */
    private fun showErrorDialog(title: String, message: String) {
        DialogUtil.showAlertDialog(
            requireContext(),
            title,
            message,
            getString(R.string.close),
            cancelable = false,
        )
    }

    private fun showMicPermissionDenied() {
        DialogUtil.showAlertDialog(
            requireContext(),
            getString(R.string.microphone_access_denied),
            getString(R.string.microphone_access_denied_Description),
            getString(R.string.settings),
            DialogUtil.createClickListener {
                binding.muteButton.performClick()
                settingsLauncher.launch(AppSettingsIntents.getAppSettingsIntent(requireContext()))
            },
            getString(R.string.cancel),
            cancelable = false,
        )
    }

    /**
     * Called by the calling layer. The view work is posted through MainThreadRunner.
     */
    override fun removeRemoteView() {
        MainThreadRunner.runOnMainThread {
            detachRemoteView()
        }
    }

    private fun scheduleConnectCheck() {
        // Posted on the looper of the calling thread; onViewCreated runs on the main thread.
        // connectIfNotEnded checks remoteDisconnected when the delay fires, 3000 ms after
        // startCall.
        Handler().postDelayed(
            {
                connectIfNotEnded()
            },
            3000L
        )
    }

    private fun connectIfNotEnded() {
        if (!remoteDisconnected) {
            // Turns the speakerphone on straight after starting the outgoing call.
            viewModel.startOutgoingCall(this, this)
            viewModel.setSpeakerphone(true)
        }
    }

    /**
     * Runs on CONNECTED. It starts the binding's callTimer view and hides addCallButton on the
     * main thread.
     */
    private fun scheduleLoadingAnimation() {
        MainThreadRunner.runOnMainThread {
            binding.callTimer.start()
            binding.addCallButton.setGone()
        }
    }

    private fun startCallTimeoutTimer() {
        // This fragment is the CountdownListener. The timer starts on status 5 and is cancelled on
        // CONNECTED, on DISCONNECTED, on an outgoing end, on code 8 and in onFinished.
        CallTimer.startTimer(30000, 1000, this)
    }

    private fun observeErrorCodes() {
        // The observer is bound to viewLifecycleOwner. Codes not handled below are ignored.
        viewModel.callStatusEvent.observe(viewLifecycleOwner) { code ->
            when (code) {
                // Codes 1 and 3 show the same temperature banner and end the call with the same
                // alert reason.
                1, 3 -> {
                    requireActivity().let {
                        (
                                it as
                                        BaseActivity
                                ).showStatusBar(
                            getString(
                                R.string.error_message_over_time_and_temperature_high,
                            ),
                            R.color.brandMagenta,
                            R.drawable.ic_timer,
                            showNetworkActions = false,
                        )
                    }
                    endCallWithReason("call_will_disconnect_to_preserve_watch_performance")
                }

                // Shows the battery banner and ends the call, logging the battery reason.
                2 -> {
                    requireActivity().let {
                        (
                                it as
                                        BaseActivity
                                ).showStatusBar(
                            getString(
                                R.string.error_message_battery_low,
                            ),
                            R.color.brandMagenta,
                            R.drawable.ic_battery_low,
                            showNetworkActions = false,
                        )
                    }
                    endCallWithReason("call_will_disconnect_to_preserve_watch_battery")
                }

                4 -> {
                    // Fires muteButton's click and then forces the activity's status bar to be
                    // visible, without ending the call.
                    binding.muteButton.performClick()
                    (requireActivity() as BaseActivity).updateStatusBarVisibility(true)
                }

                7 -> {
                    showSchoolModeBlock()
                }

                6 -> {
                    // Rebuilds the video containers on the main thread through resetRemoteView.
                    MainThreadRunner.runOnMainThread {
                        resetRemoteView()
                    }
                }

                // Code 8 stops the timeout, shows the placeholder without initials and moves the
                // guideline to 250. A successful redial in onRedialClicked moves it back to 435.
                8 -> {
                    CallTimer.cancelTimer()
                    binding.linearLayoutRemoteVideoContainer.setGone()
                    binding.textViewPreviewFailureKidInitials.setGone()
                    binding.constraintLayoutRemotePreviewFailedContainer.setVisible()
                    binding.guideline.setGuidelineBegin(250)
                }

                5 -> {
                    startCallTimeoutTimer()
                }

                // Returns all three toggles to the non-activated state, and puts the video icon
                // back on keypadButton. The view model is not called here.
                9 -> {
                    if (binding.keypadButton.isActivated) {
                        binding.keypadButton.isActivated = false
                        binding.keypadButton.setImageDrawable(
                            requireContext().getDrawable(R.drawable.ic_video_call),
                        )
                    }
                    if (binding.speakerToggle.isActivated) {
                        binding.speakerToggle.isActivated = false
                    }
                    if (binding.cameraButton.isActivated) {
                        binding.cameraButton.isActivated = false
                    }
                }
            }
        }
    }

    private fun resetRemoteView() {
        // Both containers are cleared before localVideoView is added again, because Android does
        // not allow adding a view that still has a parent. The remote view comes back only through
        // showRemoteView.
        binding.linearLayoutLocalVideoContainer.removeAllViews()
        binding.linearLayoutRemoteVideoContainer.removeAllViews()
        binding.addCallButton.setGone()
        if (localVideoView != null) {
            binding.linearLayoutLocalVideoContainer.addView(localVideoView)
        }
    }

    private fun observeStatus() {
        // Only the value 1 acts. An incoming call finishes the whole activity, while an outgoing
        // call goes back through dismissIfCallDisconnect.
        viewModel.callEndedEvent.observe(viewLifecycleOwner) { disconnect ->
            if (disconnect != 1) {
                return@observe
            }

            if (viewModel.isFromIncomingCall.get()) {
                activity?.finish()
            } else {
                dismissIfCallDisconnect()
            }
        }
    }

    // region Callbacks

    override fun onStart() {
        super.onStart()
        // VideoCallStatusEvent is delivered only between onStart and onStop. Events posted while
        // the fragment is stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Removes the pending accept and clears the keep-screen-on flag set in onViewCreated, both
        // before super.
        watchCallHandler.removeCallbacksAndMessages(null)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the thread that posted the event. The
     * event is forwarded unchanged.
     */
    @Subscribe
    fun onVideoCallStatusReceived(event: VideoCallStatusEvent) {
        viewModel.onVideoCallStatusReceived(event)
    }

    override fun showView(view: View) {
        // Stored before the post, so scheduleLocalVideoUpdate and resetRemoteView see the view
        // even if they run first.
        localVideoView = view
        MainThreadRunner.runOnMainThread {
            attachVideoView()
        }
    }

    override fun showRemoteView(view: View) {
        MainThreadRunner.runOnMainThread {
            attachRemoteView(view)
        }
    }

    override fun onOutgoingCallEnded(callId: String, i: Int) {
        // The timer is stopped before the view model is told, and i is then passed as the status
        // code to logOutgoingEndEvent.
        viewModel.setCallId(callId)
        CallTimer.cancelTimer()
        viewModel.onOutgoingCallEnded(i)
        logOutgoingEndEvent(i)
    }

    override fun onSchoolModeStart() {
    }

    override fun onSwitchCameraClicked() {
        viewModel.onTapSwitchCamera()
    }

    override fun onIncomingCall(callId: String, callerId: String) {
        viewModel.setCallId(callId)
    }

    override fun onCallRetry(
        callId: String,
        textStyle: Int,
        textStyleOrdinal: Int,
        textColor: Int,
    ) {
    }

    /**
     * Compares the state string against CallState enum names. States other than CONNECTED,
     * CONNECTING and DISCONNECTED do nothing.
     */
    override fun onCallStateListener(callId: String, callState: String) {
        viewModel.setCallId(callId)
        when (callState) {
            CallState.CONNECTED.name -> {
                viewModel.onCallConnected()
                logCallAccepted()
                scheduleLocalVideoUpdate()
                scheduleLoadingAnimation()
                // Cancelling here keeps a connected call from reaching onFinished and being marked
                // missed.
                CallTimer.cancelTimer()
                InstabugLog.e("onCallStateListener ${CallState.CONNECTED.name}")
            }

            CallState.CONNECTING.name -> {
                logCallStarted()
                viewModel.onCallConnecting()
                InstabugLog.e("onCallStateListener ${CallState.CONNECTING.name}")
            }

            CallState.DISCONNECTED.name -> {
                // Navigates first for both call directions, provided the fragment is still added,
                // and then stops the timer and resets the status bar through resetActivityState.
                dismissIfCallDisconnect()
                CallTimer.cancelTimer()
                viewModel.onCallDisconnected()
                resetActivityState()
                InstabugLog.e("onCallStateListener ${CallState.DISCONNECTED.name}")
            }

            else -> {}
        }
    }

    /**
     * Ends the call and logs statusCode before leaving. An incoming call finishes the activity,
     * and an outgoing call navigates up.
     */
    override fun onIncomingCallEnded(callId: String, callerId: String, statusCode: Int) {
        viewModel.setCallId(callId)
        viewModel.endCall()
        logIncomingEndEvent(statusCode)
        if (viewModel.isFromIncomingCall.get()) {
            activity?.finish()
        } else {
            dismissIfCallDisconnect()
        }
    }

    override fun onFinished() {
        // The timeout path. callMissed is set after the view model is told, and a later status 487
        // reads it.
        CallTimer.cancelTimer()
        viewModel.onCallTimedOut()
        callMissed = true
    }

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onEndCallClicked() {
        // The flag is set before endCall, so any delayed accept or outgoing start still pending
        // skips its call.
        remoteDisconnected = true
        viewModel.endCall()
        if (viewModel.isFromIncomingCall.get()) {
            activity?.finish()
        } else {
            dismissIfCallDisconnect()
        }
    }

    override fun onRedialClicked() {
        // The watch detail is reloaded on every tap. An active watch blocks the redial with a
        // dialog unless the user is an SOS contact, which is the same gate onViewCreated applies
        // at start.
        val watchDetail = viewModel.loadWatchDetail()
        if (watchDetail?.active == true) {
            if (!viewModel.isSosContact.get()) {
                showErrorDialog(
                    getString(R.string.error_title_watch_is_in_ssm),
                    getString(R.string.only_emergency_contacts_can_video_call_ssm),
                )
                logAlert(
                    pageName.toString(),
                    "watch_in_school_mode",
                    viewModel.callParams,
                )
                return
            }
        }
        viewModel.placeCall(this, this)
        binding.guideline.setGuidelineBegin(435)
    }

    override fun onSpeakerToggleClicked() {
        // Activated means the last tap called onTapSpeakerOff; the next tap calls onTapSpeakerOn
        // and clears the state.
        if (binding.speakerToggle.isActivated) {
            viewModel.onTapSpeakerOn()
            binding.speakerToggle.isActivated = false
        } else {
            viewModel.onTapSpeakerOff()
            binding.speakerToggle.isActivated = true
        }
    }

    override fun onMicToggleClicked() {
        // Activated cameraButton means muted. Without RECORD_AUDIO only the dialog is shown, and
        // neither the state nor the icon changes.
        if (PermissionsUtil.fragmentHasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            if (binding.cameraButton.isActivated) {
                viewModel.onTapUnmute()
                binding.cameraButton.setImageDrawable(
                    requireContext().getDrawable(
                        R.drawable.ic_microphone,
                    ),
                )
                binding.cameraButton.isActivated = false
            } else {
                viewModel.onTapMute()
                binding.cameraButton.setImageDrawable(
                    requireContext().getDrawable(
                        R.drawable.ic_microphone_off,
                    ),
                )
                binding.cameraButton.isActivated = true
            }
        } else {
            showMicPermissionDenied()
        }
    }

    override fun onVideoToggleClicked() {
        // Activated keypadButton means video is hidden. Hiding also hides chatButton and
        // addCallButton and removes the local view through resetVideoViews. Without CAMERA only
        // the dialog is shown.
        if (PermissionsUtil.fragmentHasPermission(this, Manifest.permission.CAMERA)) {
            if (binding.keypadButton.isActivated) {
                binding.keypadButton.isActivated = false
                binding.keypadButton.setImageDrawable(
                    requireContext().getDrawable(
                        R.drawable.ic_video_call,
                    ),
                )
                viewModel.onTapShowVideo(this)
            } else {
                binding.keypadButton.isActivated = true
                binding.chatButton.setGone()
                binding.addCallButton.setGone()
                binding.keypadButton.setImageDrawable(
                    requireContext().getDrawable(
                        R.drawable.ic_video_off,
                    ),
                )
                viewModel.onTapHideVideo()
                resetVideoViews()
            }
        } else {
            showCameraPermissionDenied()
        }
    }

    override fun onError(callError: CallError?) {
        InstabugLog.e("onError VideoCallError ${callError?.errorCode}")
        // Only the error code string "1002" changes the layout, and the change depends on whether
        // the call is connected. Every error, including a null one, is logged as a failure.
        if (callError?.errorCode == "1002") {
            if (viewModel.isConnected.get()) {
                binding.linearLayoutLocalVideoContainer.setGone()
                binding.chatButton.setGone()
                binding.constraintLayoutLocalPreviewfailedContainer.setVisible()
                binding.linearLayoutRemoteVideoContainer.setVisible()
            } else {
                binding.linearLayoutRemoteVideoContainer.setGone()
                binding.constraintLayoutRemotePreviewFailedContainer.setVisible()
            }
        }

        logCallFailure()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_video_call_connected,
            container,
            false,
        )
        // The view model is scoped to this fragment and built with mViewModelFactory.
        // setScreenTitle then reads isFromIncomingCall from it.
        viewModel = ViewModelProvider(this, mViewModelFactory)[VideoCallingConnectedViewModel::class.java]
        setScreenTitle()
        binding.viewModel = viewModel
        // The layout's listener variable is this fragment.
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: arguments are loaded before anything reads the source flags, and both
        // observers are attached before a call is started or accepted.
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
        updateButtonDescriptions()
        updateCameraState()
        updateMicIcon()
        bindCallerDetails()
        bindLocalAvatar()
        registerBackHandler()
        observeStatus()
        observeErrorCodes()
        // Keeps the screen on for as long as the window has this flag. It is cleared in
        // onDestroyView.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Outgoing path. An active watch with a non-SOS user returns before startCall, so the SDK
        // is never initialized and no connect check is scheduled; the keep-screen-on flag stays
        // set until onDestroyView.
        if (!viewModel.isFromIncomingCall.get()) {
            val watchDetail = viewModel.loadWatchDetail()
            if (watchDetail?.active == true) {
                if (!viewModel.isSosContact.get()) {
                    showSchoolModeBlock()
                    InstabugLog.e(
                        "Cannot place call since watch is in school mode and you are not emergency contact",
                    )
                    return
                }
            }
            startCall()
            scheduleConnectCheck()
        } else {
            scheduleWatchCall()
        }
    }

    /**
     * Returns a fixed fully qualified name rather than deriving it from the class.
     */
    override fun getInstabugName(): String {
        return "com.valsaro.kids.fragments.VideoCallingConnectedFragment"
    }
}
