package com.valsaro.kids.fragments

import android.Manifest
import android.media.AudioManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.MainApplication
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.service.KidsFirebaseMessagingService
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.parentWithKidsWatch
import com.valsaro.kids.viewModel.VideoCallingConnectedViewModel
import java.time.Duration
import kotlinx.coroutines.job
import org.junit.Before
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The parent taps the call button on a kid's map: the platform initiates the call, the call screen dials the watch,
 * and its speaker, microphone and hang-up buttons switch the speakerphone, mute and end the call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class VideoCallFromMapTest {
    // the app's own HTTP client reaches the platform over TLS only
    private val bed = PlatformTestBed(tls = com.valsaro.ProgramRun.tls())
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @After
    fun tearDown() = bed.close()

    /** As on a phone, the manifest's providers start with the process (Instabug's gives the ring tone its context). */
    @Before
    fun device() = com.valsaro.ProgramRun.providers()

    /** The parent's account and a kid with a paired watch on the platform stand-in, in the app's own user repository; the kid's id. */
    private fun kidWithWatch() = bed.parentWithKidsWatch(app,
        Robolectric.setupService(KidsFirebaseMessagingService::class.java).userRepository, AppRepositories(app, bed.services).things)

    /** The kid's map with the call button tapped: its call screen, signed in to the calling service before its connect check. */
    private fun callFromMap(): Triple<androidx.navigation.fragment.NavHostFragment, VideoCallingConnectedFragment, VideoCallingConnectedViewModel> {
        val kidId = kidWithWatch()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val item = CombinedDashboardListItem(null, null, emptyList(), null, null, null, null, kidId, "Mia", "KIDSWATCH",
            inviteId = null, joinedBy = null)
        // the home map's graph with the kid map opened from it, as the home map opens it for a tapped watch
        val host = kidsMapHost(item)
        shadowOf(Looper.getMainLooper()).idle()
        val map = host.childFragmentManager.primaryNavigationFragment as MapFragment
        whenIdle { MapFragment.getViewModel(map).currentKid?.id == kidId }

        com.valsaro.press(map.view!!.findViewById(R.id.button10))
        whenIdle { host.navController.currentDestination?.id == R.id.VideoCallingFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as VideoCallingConnectedFragment
        val call = ViewModelProvider(screen)[VideoCallingConnectedViewModel::class.java]
        // the screen signs in to the calling service on a worker; its connect check, 3 s on, needs that done
        whenIdle { call.viewModelScope.coroutineContext.job.children.none() }
        return Triple(host, screen, call)
    }

    /** Back before the call connects hangs up: the call is not placed afterwards, nor the speakerphone turned on. */
    @Test
    fun backBeforeTheCallConnectsHangsUp() {
        val (host, _, call) = callFromMap()
        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        assertFalse(call.videoCallingRepository.callActive.get())
        assertFalse(app.getSystemService(AudioManager::class.java).isSpeakerphoneOn)
    }

    @Test
    fun callButtonOnTheKidsMapOpensTheCallScreenAndDialsTheWatch() {
        val (host, screen, call) = callFromMap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        assertEquals(R.id.VideoCallingFragment, host.navController.currentDestination?.id)
        assertTrue(call.isConnected.get())
        // the call connects on the speakerphone; the speaker button turns it off
        val audio = app.getSystemService(AudioManager::class.java)
        assertTrue(audio.isSpeakerphoneOn)
        screen.view!!.findViewById<android.view.View>(R.id.image_button_headset).performClick()
        assertFalse(audio.isSpeakerphoneOn)
        // the microphone button mutes (it shows itself activated), and the hang-up button ends the call and leaves the screen
        val mic = screen.view!!.findViewById<android.view.View>(R.id.image_button_video)
        mic.performClick()
        assertTrue(mic.isActivated)
        screen.view!!.findViewById<android.view.View>(R.id.image_button_call_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(call.videoCallingRepository.callActive.get())
        assertEquals(R.id.map_kids, host.navController.currentDestination?.id)
    }
}
