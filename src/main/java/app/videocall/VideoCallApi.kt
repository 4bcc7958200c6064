/*
 * Declares the call operations callers use: camera and microphone toggles, hanging up, rejecting,
 * accepting or placing a call, and setting up from a push notification, so callers need not depend
 * on the concrete calling helper.
 */
package app.videocall

import app.callbacks.VideoCallListener
import app.callbacks.ViewCallbacks
import com.azure.android.communication.calling.PushNotificationInfo
import com.pelvimex.sync_up_mobile.video_calling_engine.VideoScalingMode
import java.util.concurrent.ExecutionException
import videocall.CallConfig
import videocall.VideoConfiguration

interface VideoCallApi {
    fun startVideo()
    fun mute()
    fun hangUp()
    fun rejectIncomingCall()

    @Throws(InterruptedException::class, ExecutionException::class)
    fun acceptCall(videoConfiguration: VideoConfiguration, withVideo: Boolean, listener: VideoCallListener)

    /**
     * This is the only suspending member, so it must be called from a coroutine; the notification
     * info may be null.
     */
    suspend fun handlePushNotification(callConfig: CallConfig, pushNotificationInfo: PushNotificationInfo?, listener: VideoCallListener)

    fun placeCall(videoConfiguration: VideoConfiguration, acsId: String, withVideo: Boolean, listener: VideoCallListener)
    fun startLocalVideo(listener: ViewCallbacks, start: Boolean, videoScalingMode: VideoScalingMode)
    fun unmute()
    fun switchCamera()
    fun stopVideo(stopCamera: Boolean)
}
