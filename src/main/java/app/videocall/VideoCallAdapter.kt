/*
 * Implements the call-control interface by passing every call, with its arguments unchanged, to
 * one injected calling helper. The adapter keeps no state and enforces no call order, so any order
 * the operations need is decided by the helper.
 */
package app.videocall

import app.callbacks.VideoCallListener
import app.callbacks.ViewCallbacks
import com.azure.android.communication.calling.PushNotificationInfo
import com.pelvimex.sync_up_mobile.video_calling_engine.VideoScalingMode
import com.pelvimex.sync_up_mobile.video_calling_engine.azure.AzureVideoCallingHelper
import java.util.concurrent.ExecutionException
import videocall.CallConfig
import videocall.VideoConfiguration
import javax.inject.Inject

/**
 * Created by dependency injection, with the helper as its only collaborator.
 */
class VideoCallAdapter @Inject constructor(
    private val helper: AzureVideoCallingHelper,
) : VideoCallApi {
    override fun startVideo() {
        helper.startVideo()
    }

    override fun mute() {
        helper.mute()
    }

    override fun hangUp() {
        helper.hangUp()
    }

    override fun rejectIncomingCall() {
        helper.rejectIncomingCall()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun acceptCall(
        videoConfiguration: VideoConfiguration,
        withVideo: Boolean,
        listener: VideoCallListener,
    ) {
        helper.acceptCall(videoConfiguration, withVideo, listener)
    }

    /**
     * A push notification is handled by initialising the helper with the call configuration and
     * listener; the nullable notification info is passed on as given.
     */
    override suspend fun handlePushNotification(
        callConfig: CallConfig,
        pushNotificationInfo: PushNotificationInfo?,
        listener: VideoCallListener,
    ) {
        helper.init(callConfig, pushNotificationInfo, listener)
    }


    override fun placeCall(
        videoConfiguration: VideoConfiguration,
        acsId: String,
        withVideo: Boolean,
        listener: VideoCallListener,
    ) {
        helper.placeCall(videoConfiguration, acsId, withVideo, listener)
    }

    override fun startLocalVideo(
        listener: ViewCallbacks, start: Boolean, videoScalingMode: VideoScalingMode,
    ) {
        helper.startLocalVideo(listener, start, videoScalingMode)
    }

    override fun unmute() {
        helper.unmute()
    }

    override fun switchCamera() {
        helper.switchCamera()
    }

    override fun stopVideo(stopCamera: Boolean) {
        helper.stopVideo(stopCamera)
    }
}
