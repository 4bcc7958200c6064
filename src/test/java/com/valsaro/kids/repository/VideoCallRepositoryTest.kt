package com.valsaro.kids.repository

import android.app.Application
import android.view.View
import app.callbacks.EditorCallbacks
import app.videocall.VideoCallAdapter
import com.azure.android.communication.calling.PushNotificationInfo
import com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider
import kotlinx.coroutines.runBlocking
import network.NetworkHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import videocall.CallError

/** A call announced by a push reaches the parent through the repository the app injects. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCallRepositoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val listener = object : EditorCallbacks {
        override fun logScreen(screenName: String, screenEvent: String) { events += "ringing $screenEvent" }
        override fun logEvent(screenName: String, screenEvent: String) { events += screenEvent }
        override fun logEventWithValue(screenName: String, screenEvent: String, screenEventValue: Int) { events += "ended $screenEvent" }
        override fun showView2(view: View) {}
        override fun setLabelColor(labelUid: String, colorRgb: Int) {}
        override fun reset() {}
        override fun applyTextStyle(description: String, accent: Int, primary: Int, style: Int) {}
        override fun onError(callError: CallError?) { events += "error ${callError?.errorCode}" }
    }

    private fun repository() = with(VideoCallDependencyProvider) {
        val client = provideCallClient()
        VideoCallRepository(VideoCallAdapter(
            provideAzureVideoCallingHelper(NetworkHelper(), provideCoroutineScope(), client, provideDeviceManager(client, app), app)))
    }

    @Test
    fun pushRingsAndTheParentDeclines() = runBlocking {
        val repository = repository()
        val push = PushNotificationInfo.fromMap(mapOf("callId" to "call-1", "displayName" to "Mia", "callerId" to "watch-acs"))
        repository.joinCallFromNotification("parent", "acs-token", true, push, listener)
        repository.hangUp()
        assertEquals(listOf("ringing Mia", "ended Mia"), events)
    }

    @Test
    fun joiningWithoutPushInfoReportsTheAgentError() = runBlocking {
        repository().joinCallFromNotification("parent", "acs-token", true, null, listener)
        assertEquals(listOf("error 1001"), events)
    }
}
