package com.valsaro.kids.fragments

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.valsaro.core.base.ScreenTestApp
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.parentWithKidsWatch
import com.valsaro.kids.viewModel.OnboardingViewModel
import events.TutorialDismissedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenTestApp::class)
class ChildListTutorialTest {
    private val bed = PlatformTestBed()
    private val app = org.robolectric.RuntimeEnvironment.getApplication() as ScreenTestApp
    private val repos = AppRepositories(app, bed.services)
    private var dismissed = 0

    @Subscribe
    fun onDismissed(event: TutorialDismissedEvent) { dismissed++ }

    @After
    fun tearDown() { bed.close(); EventBus.getDefault().unregister(this) }

    @Test
    fun kidsTutorialShowsTheFirstKidsCardAndItsCloseTapEndsIt() {
        bed.parentWithKidsWatch(app, repos.users, repos.things)
        app.model = { OnboardingViewModel(repos.things, repos.users, app) }
        EventBus.getDefault().register(this)

        // the home screen's main navigation host, and the tutorial over it as the kids container's tutorial button
        // opens it (KidInfoContainerFragment.openChildListTutorial)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val main = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(main, "main").setPrimaryNavigationFragment(main).commitNow()
        val overlay = OverlayContainerFragment.newInstance(Bundle().apply {
            putInt("NAV_GRAPH_TO_INSERT", R.navigation.nav_graph_child_list_tutorial)
        })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, overlay).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Mia", activity.findViewById<TextView>(R.id.textView_kidName).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_unableToSetUpProfile).visibility)

        activity.findViewById<View>(R.id.avatar_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, dismissed)
        assertNull(activity.supportFragmentManager.findFragmentById(android.R.id.content))
        assertEquals(listOf(main), activity.supportFragmentManager.fragments)
    }
}
