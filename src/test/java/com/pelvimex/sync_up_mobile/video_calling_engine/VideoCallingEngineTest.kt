package com.pelvimex.sync_up_mobile.video_calling_engine

import android.app.Application
import android.os.Looper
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
import videocall.VideoConfiguration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCallingEngineTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val listener = CallEvents()
    private val events = listener.events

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
        helper.hangUp()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("CONNECTED", "DISCONNECTING", "outgoing ended 0"), events)
    }

    @Test
    fun watchCallsTheParentWhoAnswersAndHangsUp() = runBlocking {
        val helper = helper()
        helper.init(CallConfig(VideoScalingMode.FIT, "token", "parent"), push, listener)
        helper.acceptCall(VideoConfiguration(), true, listener)
        shadowOf(Looper.getMainLooper()).idle()
        helper.hangUp()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ringing Mia", "CONNECTED", "DISCONNECTING", "incoming ended Mia 0"), events)
    }

    @Test
    fun callingWithoutCalleeIsRefused() {
        helper().placeCall(VideoConfiguration(), "", true, listener)
        assertEquals(listOf("error 1007"), events)
    }
}
