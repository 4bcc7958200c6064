package com.valsaro.kids.viewModel

import analytics2.AnalyticsTracker
import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.VideoCallListener
import app.callbacks.ViewCallbacks
import app.di4.UserRepository
import logging.Logger
import com.instabug.library.logging.InstabugLog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.VersionUtil
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.repository.VideoCallRepository
import com.valsaro.kids.util.AlertSoundPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import prefs.AppPreferences
import events.VideoCallStatusEvent
import javax.inject.Inject

/**
 * Backs the video call screen: observable fields for data binding, integer codes posted through
 * callStatusEvent and callEndedEvent, and callParams, a string map describing the call.
 */
class VideoCallingConnectedViewModel @Inject constructor(
    app: Application,
    private val thingRepository: ThingRepository,
    private val userRepository: UserRepository,
    val videoCallingRepository: VideoCallRepository,
    private val coroutineScope: CoroutineScope,
    preferenceUtil: AppPreferences,

    ) : AndroidViewModel(app) {

    private val application: Application = app
    val callEndedEvent = SingleLiveEvent<Int>()
    val callStatusEvent = SingleLiveEvent<Int>()
    val isConnected = ObservableBoolean(false)
    private val isDisconnected = ObservableBoolean(false)
    val isBusy = ObservableBoolean(false)
    val isCallFailed = ObservableBoolean(false)
    val statusText = ObservableField(application.getString(R.string.connecting))
    val isVideoOn = ObservableBoolean(true)
    val isFromIncomingCall = ObservableBoolean(false)
    val isFromTopBarNotification = ObservableBoolean(false)
    val isFromLockScreen = ObservableBoolean(false)
    private val videoCallingUniqueId = ObservableField("")
    private var deviceAcsId: String? = null
    var acsToken: String? = null
        private set
    var contactId: String? = null
        private set
    var watchDetail: KidsWatchDetail? = null
        private set
    val thingName = ObservableField("")
    val thingAvatarUrl = ObservableField("")
    private val userAvatarUrl = ObservableField("")
    val callParams = HashMap<String, String>()
    private val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val isSosContact = ObservableBoolean(false)


    /**
     * Order matters: buildCallParams reads watchDetail, so loadWatchDetail must run first. This
     * runs at construction, before loadArguments can set isFromIncomingCall, so only the outgoing
     * branch of buildCallParams applies here.
     */
    init {
        loadWatchDetail()
        buildCallParams()
    }

    /**
     * Fills [callParams] with the parameters that describe this call.
     *
     */
    private fun buildCallParams() {
        val user = userRepository.user
        val userId = user?.userProfile?.userId
        val firmwareVersion = watchDetail?.nickname
        val thingId = watchDetail?.id
        // GUARDIAN is also chosen when watchDetail is null.
        val contactType =
            if (watchDetail?.sharingEnabled == true) Contact.Type.ADMIN else Contact.Type.GUARDIAN
        // Values that are null or empty are left out of callParams rather than stored as blank
        // strings.
        watchDetail?.model?.let {
            if (it.isNotEmpty()) {
                callParams["contactID"] = it
            }
        }
        thingId?.let {
            if (it.isNotEmpty()) {
                callParams["thingId"] = it
            }
        }


        firmwareVersion?.let {
            if (it.isNotEmpty()) {
                callParams["watchFWVersion"] = it
            }
        }

        if (isFromIncomingCall.get()) {
            if (thingId.isNullOrEmpty()) {
                callParams["callerThingID"] = thingId.toString()
            }
            userId?.let {
                if (it.isNotEmpty()) {
                    callParams["recepientUserID"] = it
                }
            }

        } else {
            userId?.let {
                if (it.isNotEmpty()) {
                    callParams["callerUserID"] = it
                }
            }
            thingId?.let {
                if (it.isNotEmpty()) {
                    callParams["recepientThingID"] = it
                }
            }
        }

        // appVersion and contactType are always written, even with no user or watch detail.
        callParams["appVersion"] = VersionUtil.getCurrentAppVersion().version
        callParams["contactType"] = contactType.toString()


    }

    fun hangUp() {
        endCall()
    }

    /**
     * Places an outgoing video call to the device by initiating the call preview and joining the device's call.
     *
     * This function sets up the preview to display the outgoing video and then joins the call.
     *
     * @param videoCallListener The implementation of [VideoCallListener] that handles events during the call.
     * @param previewListener The implementation of [ViewCallbacks] that manages the video preview.
     */
    fun placeCall(videoCallListener: VideoCallListener, previewListener: ViewCallbacks) {
        isConnected.set(false)
        isCallFailed.set(false)
        isBusy.set(false)
        isCallFailed.set(false)
        // Flags from a previous attempt are cleared first, so a retry starts from a neutral state.
        // The preview starts before the join; a null deviceAcsId is sent as "" instead of skipping
        // the join, unlike startOutgoingCall.
        callStatusEvent.postValue(9)
        videoCallingRepository.startPreview(isVideoOn.get(), previewListener)
        videoCallingRepository.placeCall(
            deviceAcsId ?: "",
            isVideoOn.get(),
            videoCallListener
        )
    }

    fun onCallConnected() {
        InstabugLog.e("Call got Connected")
        ScheduleDateTimeUtils.currentDate
        isConnected.set(true)
        videoCallingRepository.callActive.set(true)
        AlertSoundPlayer.stop()
        callStatusEvent.postValue(6)
    }

    fun onCallConnecting() {
        statusText.set(application.getString(R.string.connecting))
        AlertSoundPlayer.play(true, true)
        callStatusEvent.postValue(5)
    }

    fun onCallDisconnected() {
        InstabugLog.e("Call got disconnected")
        isDisconnected.set(true)
        videoCallingRepository.callActive.set(false)
        videoCallingRepository.stopVideo(true)
        AlertSoundPlayer.stop()
    }


    fun onCallTimedOut() {
        InstabugLog.e("Call ending because call got time out")
        callStatusEvent.postValue(8)
        isCallFailed.set(true)
        endCall()
    }

    fun onTapHideVideo() {
        InstabugLog.e("Tapped on hide video")
        videoCallingRepository.stopVideo(true)
    }

    fun onTapMute() {
        InstabugLog.e("Tapped on mute call")
        videoCallingRepository.mute()
    }

    /**
     * Handles the conclusion of an outgoing call, processing the reason for call termination.
     *
     * Depending on the call-ending reason, it triggers appropriate actions such as posting call status
     * changes, ending the call, and logging. Analytics are also tracked upon successful call completion.
     *
     * @param callEndReason The code representing the reason the call ended.
     */
    fun onOutgoingCallEnded(callEndReason: Int) {
        InstabugLog.e("Outgoing call got ended with a reason: $callEndReason")
        Logger.log("Outgoing Call Ended with reason :$callEndReason")
        // 603 and 487 leave the call undisposed and keep the screen in a busy or failed state. Any
        // other code ends the call, is tracked as a successful call and posts callEndedEvent. The
        // alert sound stops for every reason.
        when (callEndReason) {
            603 -> {
                callStatusEvent.postValue(8)
                isBusy.set(true)
            }

            487 -> {
                callStatusEvent.postValue(8)
                statusText.set(application.getString(R.string.video_call_failed))
                isCallFailed.set(true)
            }

            else -> {
                endCall()
                AnalyticsTracker.trackEvent("KIDS Watch-Video Call (successful)")
                callEndedEvent.postValue(1)
            }
        }
        AlertSoundPlayer.stop()
    }

    fun onTapShowVideo(listener: ViewCallbacks) {
        InstabugLog.e("Tapped on show video")
        videoCallingRepository.startPreview(isVideoOn.get(), listener)
        videoCallingRepository.startVideo()
    }

    fun onTapSpeakerOff() {
        InstabugLog.e("Tapped on speaker of")
        setSpeakerphone(false)
    }

    fun onTapSpeakerOn() {
        InstabugLog.e("Tapped on speaker on")
        setSpeakerphone(true)
    }

    fun onTapSwitchCamera() {
        InstabugLog.e("Tapped on switch camera")
        videoCallingRepository.switchCamera()
    }

    fun onTapUnmute() {
        InstabugLog.e("Tapped on un mute call")
        videoCallingRepository.unmute()
    }

    fun onVideoCallStatusReceived(event: VideoCallStatusEvent) {
        Logger.log("onVideoCallStatusReceived ${event.message} ${event.reason}")
        // The first matching branch wins, so a message with several phrases gets the earlier code.
        // A null message matches nothing and posts no status.
        when {
            event.message?.contains("temp: 46℃") == true -> callStatusEvent.postValue(3)
            event.message?.contains("temp: 51℃") == true -> callStatusEvent.postValue(4)
            event.message?.contains("level: 15%") == true -> callStatusEvent.postValue(2)
            event.message?.contains("level: 10%") == true -> callStatusEvent.postValue(7)
            // "time-limit" only counts when reason equals one of these exact strings; any other
            // reason posts nothing.
            event.message?.contains("time-limit") == true && event.reason == "Video call has WARN" -> callStatusEvent.postValue(
                1
            )

            event.message?.contains("time-limit") == true && event.reason == "Video call has FAIL" -> callStatusEvent.postValue(
                4
            )
        }
    }

    fun setCallId(callId: String?) {
        // A null or empty callId keeps any callID already stored.
        if (!callId.isNullOrEmpty()) {
            callParams["callID"] = callId
        }
    }

    fun startOutgoingCall(
        previewListener: ViewCallbacks,
        videoCallListener: VideoCallListener
    ) {
        // Does nothing when loadArguments supplied no DEVICE_ACS_ID.
        deviceAcsId?.let {
            InstabugLog.e("Started outgoing call")
            videoCallingRepository.placeCall(
                it,
                isVideoOn.get(),
                videoCallListener
            )
        }
    }

    fun setSpeakerphone(on: Boolean) {
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = on
    }

    /**
     * Accepts an incoming call, initializing and configuring the call preview and establishing the call.
     *
     * This function starts the preview and then the call with the current video setting,
     * using the given preview and video call listeners.
     *
     * @param listener The implementation of [VideoCallListener] that handles events during the call.
     * @param previewListener The implementation of [ViewCallbacks] that manages the video preview.
     */
    fun acceptIncomingCall(listener: VideoCallListener, previewListener: ViewCallbacks) {
        // A failure in preview or call start is only logged; no status or flag is changed for
        // observers. previewActive is cleared only after acceptCall returns.
        try {
            InstabugLog.e("Accepted Incoming call")
            videoCallingRepository.startPreview(this.isVideoOn.get(), previewListener)
            videoCallingRepository.acceptCall(this.isVideoOn.get(), listener)
            videoCallingRepository.previewActive.set(false)
        } catch (e: Exception) {
            InstabugLog.wtf(e.message)
        }
    }

    fun setVideoCallType() {
        callParams["type"] = "videocall"
    }

    fun endCall() {
        // Disposal and stopVideo(false) run later on the injected scope. The sound stop and callActive
        // reset below do not wait for them.
        coroutineScope.launch {
            videoCallingRepository.disposeCall()
            videoCallingRepository.stopVideo(false)
        }
        AlertSoundPlayer.stop()
        videoCallingRepository.callActive.set(false)
        InstabugLog.e("Call Ended")
    }

    fun loadWatchDetail(): KidsWatchDetail? {
        watchDetail = thingRepository.selectedKid
        return watchDetail
    }

    fun findSelectedWatchDetail(): KidsWatchDetail? {
        // Falls back to watchDetail only when the id is null, which happens after loadArguments
        // gets a bundle without VIDEO_CALLING_UNIQUE_ID. The initial value is not null, so the
        // list is searched before then and returns null if no id matches.
        if (videoCallingUniqueId.get() != null) {
            for (detail in thingRepository.kidsList) {
                if (detail.id == videoCallingUniqueId.get()) {
                    return detail
                }
            }
            return null
        }
        return watchDetail
    }

    fun getUserAvatarUrl(): String? {
        // userAvatarUrl starts as "", so the repository value is used only after loadArguments
        // stores null for a missing USER_AVATAR_URL.
        return userAvatarUrl.get() ?: userRepository.user?.userProfile?.avatarUrl
    }

    fun loadArguments(bundle: Bundle?) {
        // A null bundle keeps every earlier value. With a non-null bundle, missing keys become
        // null strings and false flags.
        if (bundle != null) {
            this.deviceAcsId = bundle.getString("DEVICE_ACS_ID")
            isSosContact.set(bundle.getBoolean("IS_SOS_CONTACT"))
            this.acsToken = bundle.getString("ACS_TOKEN")
            this.contactId = bundle.getString("CONTACT_ID")
            this.isFromIncomingCall.set(bundle.getBoolean("IS_FROM_INCOMING_CALL"))
            this.videoCallingUniqueId.set(bundle.getString("VIDEO_CALLING_UNIQUE_ID"))
            this.isFromTopBarNotification.set(bundle.getBoolean("IS_FROM_TOP_BAR_NOTIFICATION"))
            this.isFromLockScreen.set(bundle.getBoolean("IS_FROM_LOCK_SCREEN_NOTIFICATION"))
            this.thingName.set(bundle.getString("THING_NAME"))
            this.thingAvatarUrl.set(bundle.getString("THING_AVATAR_URL"))
            this.userAvatarUrl.set(bundle.getString("USER_AVATAR_URL"))
        }
    }

    /**
     * Initializes the ACS SDK, sets up the video call preview, and joins a call from a notification.
     *
     * Starts the video preview using the given listener and then joins the call based on the
     * contact and token passed in the arguments.
     *
     * @param previewListener The implementation of [ViewCallbacks] that manages the video preview.
     * @param listener The implementation of [VideoCallListener] that handles events during the call.
     */
    fun initializeAcsSdk(previewListener: ViewCallbacks, listener: VideoCallListener) {
        // Runs in viewModelScope, so it is cancelled when this ViewModel is cleared. A missing
        // contactId or acsToken is sent as "".
        viewModelScope.launch {
            videoCallingRepository.startPreview(isVideoOn.get(), previewListener)
            videoCallingRepository.joinCallFromNotification(
                this@VideoCallingConnectedViewModel.contactId ?: "",
                this@VideoCallingConnectedViewModel.acsToken ?: "",
                true,
                null,
                listener
            )
        }
    }

    companion object {

    }
}
