package com.valsaro.kids.repository

import android.app.Application
import android.view.View
import app.callbacks.EditorCallbacks
import app.callbacks.ViewCallbacks
import app.di4.FamilyGroupRepository
import app.di4.KidsContactRepository
import app.di4.LogServiceFactory
import app.videocall.VideoCallAdapter
import android.os.Looper
import com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider
import com.valsaro.kids.viewModel.VideoCallingConnectedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf
import prefs.AppPreferences
import prefs.SharedPrefsStore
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
    fun theCallScreenAcceptsTheRingingCallAndItConnects() = runBlocking {
        val repository = repository()
        val push = PushNotificationInfo.fromMap(mapOf("callId" to "call-2", "displayName" to "Mia", "callerId" to "watch-acs"))
        repository.joinCallFromNotification("parent", "acs-token", true, push, listener)
        val services = ServiceDataProvider()
        val store = SharedPrefsStore(app)
        val preferences = AppPreferences(store)
        val users = LogServiceFactory.newInstance(app, services, KidsContactRepository(services),
            FamilyGroupRepository(services, preferences), preferences, store)
        val things = ThingRepository(services, LocationHistoryRepository(services), HighlightRepository(services, app, preferences), preferences, store)
        val screen = VideoCallingConnectedViewModel(app, things, users, repository, CoroutineScope(Dispatchers.Unconfined), preferences)
        val preview = object : ViewCallbacks {
            override fun showView(view: View) { events += "preview" }
            override fun onError(callError: CallError?) { events += "error ${callError?.errorCode}" }
        }

        screen.acceptIncomingCall(listener, preview)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ringing Mia", "preview", "CONNECTED"), events)
    }

    @Test
    fun joiningWithoutPushInfoReportsTheAgentError() = runBlocking {
        repository().joinCallFromNotification("parent", "acs-token", true, null, listener)
        assertEquals(listOf("error 1001"), events)
    }
}
