package app.callbacks

import android.view.View
import videocall.CallError

/**
 * The video call engine's word to a call screen: an incoming call and its end, the call's state, an
 * outgoing call's end, the remote video view, a redial and errors.
 */
interface VideoCallListener {
    fun onIncomingCall(
        callId: String,
        callerName: String
    )

    fun onCallStateListener(
        callId: String,
        callState: String
    )

    /**
     * An incoming call ended, with the end reason's code.
     */
    fun onIncomingCallEnded(
        callId: String,
        callerName: String,
        statusCode: Int
    )

    fun showRemoteView(view: View)

    fun onOutgoingCallEnded(callId: String, statusCode: Int)

    fun removeRemoteView()

    fun onCallRetry(callId: String, errorCode: Int, retryCount: Int, maxRetries: Int)

    fun onError(callError: CallError?)
}
