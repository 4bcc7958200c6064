package com.valsaro.kids.fragments

import android.Manifest
import android.media.AudioManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.di4.FamilyGroupRepository
import app.di4.KidsContactRepository
import app.di4.LogServiceFactory
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Locale
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.ApplicationProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Preferences
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserProfile
import com.valsaro.MainApplication
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.service.KidsFirebaseMessagingService
import com.valsaro.kids.R
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.LocationHistoryRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.viewModel.VideoCallingConnectedViewModel
import io.reactivex.android.plugins.RxAndroidPlugins
import java.time.Duration
import java.util.Date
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
import prefs.AppPreferences
import prefs.SharedPrefsStore

/**
 * The parent taps the call button on a kid's map: the platform initiates the call, the call screen dials the watch,
 * and its speaker button switches the speakerphone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class VideoCallFromMapTest {
    // the app's own HTTP client reaches the platform over TLS only
    private val bed = PlatformTestBed(tls = com.valsaro.ProgramRun.tls())
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @After
    fun tearDown() = bed.close()

    private fun whenIdle(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** The parent's account and a kid with a paired watch on the platform stand-in; the kid's id. */
    private fun kidWithWatch(): String {
        val services = ServiceDataProvider().apply { platformServiceProvider = bed.platform; coreServiceProvider = bed.core }
        val store = SharedPrefsStore(app)
        val preferences = AppPreferences(store)
        val users = LogServiceFactory.newInstance(app, services, KidsContactRepository(services), FamilyGroupRepository(services, preferences), preferences, store)
        val now = Date()
        bed.platform.saveUsers(User(
            UserProfile("", "Ana", "Lee", "ana@example.com", listOf("15550100"), "1", false, now, now, null, null, null),
            ApplicationProfile("", Preferences(), null, null, null, null, null, null, null, null,
                Locale("en", "US", timeZone = "UTC"), null, emptyList(), now, now, Product.KIDSWATCH)
        )).blockingFirst()
        users.fetchUsers().blockingFirst()
        val things = ThingRepository(services, LocationHistoryRepository(services), HighlightRepository(services, app, preferences), preferences, store)
        things.setOnboardingData("Mia", "Daughter", null, 1, 6, 2015)
        val kid = things.createKid(app, users.getCachedUserId()).blockingFirst()
        things.linkDevice(kid.id, "490154203237518", null, null).blockingFirst()
        // the app's own user repository, as it holds the account after sign-in
        Robolectric.setupService(KidsFirebaseMessagingService::class.java).userRepository.fetchUsers().blockingFirst()
        // from here on, replies come back on the main looper as in the app
        RxAndroidPlugins.reset()
        return kid.id
    }

    @Test
    fun callButtonOnTheKidsMapOpensTheCallScreenAndDialsTheWatch() {
        val kidId = kidWithWatch()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val item = CombinedDashboardListItem(null, null, emptyList(), null, null, null, null, kidId, "Mia", "KIDSWATCH",
            inviteId = null, joinedBy = null)
        // the home map's graph with the kid map opened from it, as the home map opens it for a tapped watch
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_graph)
        graph.addDestination(host.navController.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination().apply {
            id = R.id.map_kids
            setClassName(MapFragment::class.java.name)
        })
        graph.setStartDestination(R.id.map_kids)
        host.navController.setGraph(graph, MapFragment.newInstance(item).arguments)
        shadowOf(Looper.getMainLooper()).idle()
        val map = host.childFragmentManager.primaryNavigationFragment as MapFragment
        whenIdle { MapFragment.getViewModel(map).currentKid?.id == kidId }

        map.view!!.findViewById<android.view.View>(R.id.button10).performClick()
        whenIdle { host.navController.currentDestination?.id == R.id.VideoCallingFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        assertEquals(R.id.VideoCallingFragment, host.navController.currentDestination?.id)
        val screen = host.childFragmentManager.primaryNavigationFragment as VideoCallingConnectedFragment
        assertTrue(ViewModelProvider(screen)[VideoCallingConnectedViewModel::class.java].isConnected.get())
        // the call connects on the speakerphone; the speaker button turns it off
        val audio = app.getSystemService(AudioManager::class.java)
        assertTrue(audio.isSpeakerphoneOn)
        screen.view!!.findViewById<android.view.View>(R.id.image_button_headset).performClick()
        assertFalse(audio.isSpeakerphoneOn)
    }
}
