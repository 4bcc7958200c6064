/*
 * Forwards each call and media action to the injected VideoCallApi and keeps no state beyond two
 * observable flags. It supplies the fixed call settings itself: CROP scaling for the local preview
 * and for notification joins, and the same VideoConfiguration for placed and accepted calls.
 */
package com.valsaro.kids.repository

import androidx.databinding.ObservableBoolean
import app.callbacks.VideoCallListener
import app.callbacks.ViewCallbacks
import app.videocall.VideoCallApi
import com.azure.android.communication.calling.PushNotificationInfo
import com.pelvimex.sync_up_mobile.video_calling_engine.VideoScalingMode
import videocall.CallConfig
import videocall.VideoConfiguration
import java.util.concurrent.ExecutionException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VideoCallRepository @Inject constructor(
    private val serviceProvider: VideoCallApi,
) {
    /**
     * Nothing in this class sets previewActive or callActive. Both start false, and only other
     * code holding the public fields can change them.
     */
    val previewActive = ObservableBoolean(false)

    val callActive = ObservableBoolean(false)


    fun switchCamera() {
        serviceProvider.switchCamera()
    }

    fun unmute() {
        serviceProvider.unmute()
    }

    fun stopVideo(stopCamera: Boolean) {
        serviceProvider.stopVideo(stopCamera)
    }

    fun startPreview(bind: Boolean, previewListener: ViewCallbacks) {
        // Local video always uses CROP scaling here, and bind is passed through unchanged.
        serviceProvider.startLocalVideo(previewListener, bind, VideoScalingMode.CROP)
    }


    fun mute() {
       serviceProvider.mute()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun acceptCall(bind: Boolean, listener: VideoCallListener) {
        // Same VideoConfiguration values as placeCall. Keep the two in step so accepted and
        // placed calls match.
        serviceProvider.acceptCall(VideoConfiguration(1280, 720, 30), bind, listener)
    }

    fun rejectIncomingCall() {
        serviceProvider.rejectIncomingCall()
    }

    fun disposeCall() {
        // Hangs up through the API; the two flags above are not reset here.
        serviceProvider.hangUp()
    }


    fun placeCall(deviceACSId: String, bind: Boolean, listener: VideoCallListener) {
        serviceProvider.placeCall(VideoConfiguration(1280, 720, 30), deviceACSId, bind, listener)
    }

    fun startVideo() {
        serviceProvider.startVideo()
    }

    /**
     * userId, deviceACSId (the ACS token the call agent signs in with) and pushNotificationInfo
     * may be null. They are passed on without checks.
     */
    suspend fun joinCallFromNotification(userId: String?, deviceACSId: String?,
                                         bind: Boolean, pushNotificationInfo: PushNotificationInfo?,
                                         listener: VideoCallListener) {
        // Uses CROP scaling, as startPreview does.
        serviceProvider.handlePushNotification(
            CallConfig(
                VideoScalingMode.CROP,
                token = deviceACSId,
                userID = userId
            ), pushNotificationInfo = pushNotificationInfo, listener
        )
    }

}
