package com.pelvimex.sync_up_mobile.video_calling_engine

import android.app.Application
import android.os.Looper
import android.view.View
import app.callbacks.EditorCallbacks
import com.azure.android.communication.calling.PushNotificationInfo
import com.pelvimex.sync_up_mobile.video_calling_engine.azure.AzureVideoCallingHelper
import com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider
import com.pelvimex.sync_up_mobile.video_calling_engine.model.CallType
import kotlinx.coroutines.runBlocking
import network.NetworkHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import videocall.CallConfig
import videocall.CallError
import videocall.VideoConfiguration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCallingEngineTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val listener = object : EditorCallbacks {
        override fun logScreen(screenName: String, screenEvent: String) { events += "ringing $screenEvent" }
        override fun logEvent(screenName: String, screenEvent: String) { events += screenEvent }
        override fun logEventWithValue(screenName: String, screenEvent: String, screenEventValue: Int) { events += "incoming ended $screenEvent $screenEventValue" }
        override fun showView2(view: View) {}
        override fun setLabelColor(labelUid: String, colorRgb: Int) { events += "outgoing ended $colorRgb" }
        override fun reset() {}
        override fun applyTextStyle(description: String, accent: Int, primary: Int, style: Int) {}
        override fun onError(callError: CallError?) { events += "error" }
    }

    private fun helper(): AzureVideoCallingHelper = with(VideoCallDependencyProvider) {
        val client = provideCallClient()
        provideAzureVideoCallingHelper(NetworkHelper(), provideCoroutineScope(), client, provideDeviceManager(client, app), app)
    }

    private val push = PushNotificationInfo.fromMap(mapOf("callId" to "call-1", "displayName" to "Mia", "callerId" to "watch-acs"))

    @Test
    fun parentCallsTheWatchAndHangsUp() = runBlocking {
        val helper = helper()
        helper.init(CallConfig(VideoScalingMode.FIT, "token", "parent", callType = CallType.OUTBOUND), push, listener)
        helper.placeCall(VideoConfiguration(), "watch-acs", true, listener)
        shadowOf(Looper.getMainLooper()).idle()
        helper.hangUp2()
        assertEquals(listOf("CONNECTED", "DISCONNECTING", "outgoing ended 0"), events)
    }

    @Test
    fun watchCallsTheParentWhoAnswersAndHangsUp() = runBlocking {
        val helper = helper()
        helper.init(CallConfig(VideoScalingMode.FIT, "token", "parent"), push, listener)
        helper.acceptCall(VideoConfiguration(), true, listener)
        helper.hangUp2()
        assertEquals(listOf("ringing Mia", "DISCONNECTING", "incoming ended Mia 0"), events)
    }

    @Test
    fun rejectedIncomingCallEnds() = runBlocking {
        val helper = helper()
        helper.init(CallConfig(VideoScalingMode.FIT, "token", "parent"), push, listener)
        helper.rejectIncomingCall()
        assertEquals(listOf("ringing Mia", "incoming ended Mia 0"), events)
    }

    @Test
    fun callingWithoutCalleeIsRefused() {
        helper().placeCall(VideoConfiguration(), "", true, listener)
        assertEquals(listOf("error"), events)
    }
}
