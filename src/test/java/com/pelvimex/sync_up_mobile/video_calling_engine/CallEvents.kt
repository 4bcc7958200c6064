package com.pelvimex.sync_up_mobile.video_calling_engine

import android.view.View
import app.callbacks.VideoCallListener
import videocall.CallError

/** The call screens' callbacks as the engine calls them, each written down in order for the tests to compare. */
internal class CallEvents : VideoCallListener {
    val events = mutableListOf<String>()
    override fun onIncomingCall(screenName: String, screenEvent: String) { events += "ringing $screenEvent" }
    override fun onCallStateListener(screenName: String, screenEvent: String) { events += screenEvent }
    override fun onIncomingCallEnded(screenName: String, screenEvent: String, screenEventValue: Int) { events += "incoming ended $screenEvent $screenEventValue" }
    override fun showRemoteView(view: View) {}
    override fun onOutgoingCallEnded(labelUid: String, colorRgb: Int) { events += "outgoing ended $colorRgb" }
    override fun removeRemoteView() {}
    override fun onCallRetry(description: String, accent: Int, primary: Int, style: Int) {}
    override fun onError(callError: CallError?) { events += "error ${callError?.errorCode}" }
}
