package com.valsaro.kids.repository

import android.Manifest
import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.videocall.VideoCallAdapter
import com.azure.android.communication.calling.PushNotificationInfo
import com.pelvimex.sync_up_mobile.video_calling_engine.CallEvents
import com.pelvimex.sync_up_mobile.video_calling_engine.dagger.VideoCallDependencyProvider
import com.valsaro.ProgramRun
import com.valsaro.MainApplication
import com.google.firebase.messaging.RemoteMessage
import com.valsaro.core.activity.ValuePropsActivity
import com.valsaro.core.service.KidsFirebaseMessagingService
import com.valsaro.kids.activity.VideoCallingActivity
import com.valsaro.kids.fragments.IncomingVideoCallFragment
import com.valsaro.kids.fragments.VideoCallingConnectedFragment
import com.valsaro.kids.viewModel.VideoCallingConnectedViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import network.NetworkHelper
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A call announced by a push reaches the parent through the repository the app injects. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCallRepositoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val listener = CallEvents()
    private val events = listener.events

    /** As on a phone, the manifest's providers start with the process (Instabug's gives the ring tone its context). */
    @Before
    fun device() = ProgramRun.providers()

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
        repository.rejectIncomingCall()
        assertEquals(listOf("ringing Mia", "incoming ended Mia 0"), events)
    }

    @Test
    @Config(application = MainApplication::class)
    fun aRingingCallAcceptedFromTheNotificationReachesTheConnectedScreen() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // a locked phone: the screen asks to dismiss the keyguard (Robolectric answers a null callback only then)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val push = PushNotificationInfo.fromMap(mapOf("callId" to "call-3", "displayName" to "Mia", "callerId" to "watch-acs"))
        runBlocking { app.videoCallingRepository.joinCallFromNotification("parent", "acs-token", true, push, listener) }

        val screen = Robolectric.buildActivity(VideoCallingActivity::class.java, Intent(app, VideoCallingActivity::class.java)
            .putExtra("IS_FROM_INCOMING_CALL", true).putExtra("VIDEO_CALLING_UNIQUE_ID", "call-3")
            .putExtra("IS_FROM_TOP_BAR_NOTIFICATION", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val host = screen.supportFragmentManager.findFragmentById(com.valsaro.kids.R.id.video_calling_nav_host_fragment) as NavHostFragment
        val connected = host.childFragmentManager.primaryNavigationFragment as VideoCallingConnectedFragment
        assertTrue(ViewModelProvider(connected)[VideoCallingConnectedViewModel::class.java].isConnected.get())
    }

    @Test
    @Config(application = MainApplication::class)
    fun aWatchsCallPushRingsTheCallScreenOverTheScreenShown() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // the device plays the ring tone the app bundles
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://${app.packageName}/${com.valsaro.kids.R.raw.chime_down}")),
            ShadowMediaPlayer.MediaInfo())
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val shown = Robolectric.buildActivity(ValuePropsActivity::class.java).setup().get()
        val push = RemoteMessage.Builder("app@fcm").setData(mapOf("callId" to "call-4", "displayName" to "Mia",
            "callerId" to "watch-acs", "thingId" to "kid-1", "token" to "acs-token")).build()
        Robolectric.setupService(KidsFirebaseMessagingService::class.java).onMessageReceived(push)
        shadowOf(Looper.getMainLooper()).idle()

        val ringing = shadowOf(shown).nextStartedActivity
        assertEquals(VideoCallingActivity::class.java.name, ringing.component?.className)
        assertEquals("kid-1", ringing.getStringExtra("VIDEO_CALLING_UNIQUE_ID"))
        val screen = Robolectric.buildActivity(VideoCallingActivity::class.java, ringing).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = screen.supportFragmentManager.findFragmentById(com.valsaro.kids.R.id.video_calling_nav_host_fragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is IncomingVideoCallFragment)
        // the second (orange) button declines: the call ends and both buttons grey
        screen.findViewById<android.view.View>(com.valsaro.kids.R.id.second_fab_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getColor(com.valsaro.kids.R.color.darkAsh),
            screen.findViewById<android.view.View>(com.valsaro.kids.R.id.first_fab_button).backgroundTintList!!.defaultColor)
    }

    @Test
    fun theCallScreensOutgoingCallSetsTheAgentUpWithoutPushInfoAndConnectsWithoutAFailure() = runBlocking {
        // as the call screen places a call: the agent set up without a push (initializeAcsSdk), then the watch dialled
        val repository = repository()
        repository.joinCallFromNotification("parent", "acs-token", true, null, listener)
        repository.placeCall("watch-acs", true, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("CONNECTED"), events)
    }
}
