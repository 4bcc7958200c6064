package com.valsaro.kids.fragments

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.databinding.ContactsListBinding
import app.databinding.TabAlarmsBinding
import app.databinding.FragmentRecyclerBinding
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.core.fragments.restoredHome
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.repository.SilentScheduleRepository
import com.valsaro.kids.withKidsWatch
import com.valsaro.press
import com.valsaro.showing
import com.valsaro.tap
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The add button of a kid's alarms, school-mode and boundaries tabs opens its form over the home screen. */
@RunWith(RobolectricTestRunner::class)
class KidTabsAddButtonsTest {

    /** The tab in the restored home screen, its add button tapped; the start screen of the form that opens. */
    private fun <B : ViewDataBinding> formOpenedBy(tab: Fragment, addButton: (B) -> View): Int? {
        val home = restoredHome()
        home.supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, tab).commitNow()
        addButton(DataBindingUtil.getBinding<B>(tab.requireView())!!).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val overlay = home.supportFragmentManager.findFragmentById(R.id.add_fragment_container) as OverlayContainerFragment
        return (overlay.childFragmentManager.findFragmentById(R.id.nav_host_fragment_overlay_container) as NavHostFragment)
            .navController.currentDestination?.id
    }

    @Test
    fun eachTabsAddButtonOpensItsForm() {
        assertEquals(R.id.addAlarmFragment, formOpenedBy<TabAlarmsBinding>(TabAlarmsFragment()) { it.fab })
        assertEquals(R.id.addSchoolModeFragment, formOpenedBy<ContactsListBinding>(TabSchoolModeFragment()) { it.fab })
        assertEquals(R.id.addVirtualBoundaryLocationRadiusFragment,
            formOpenedBy<FragmentRecyclerBinding>(TabVirtualBoundariesFragment()) { it.addButton })
    }

    /** The school-mode form hides the bottom bar while it is open: a new schedule's until back, an edited one's until Don't save. */
    @Test
    fun schoolModeFormsHideTheBottomBarUntilTheyAreLeft() = withKidsWatch { bed, users, _ ->
        val app = RuntimeEnvironment.getApplication()
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // the kid whose map the restored home showed, with a schedule listed on its School mode tab
        val kid = AppRepositories(app, bed.services).things.fetchKids(app, users.getCachedUserId()).blockingFirst().single()
        SilentScheduleRepository(bed.services).createSilentSchedule("Swim practice", kid.id!!, "2026-03-02", "16:00", 60, null, "ACTIVE").blockingFirst()
        RxAndroidPlugins.reset()
        val home = restoredHome(users.getUser()!!, kid = kid)
        val bar = home.findViewById<View>(R.id.nav_view)
        val tab = TabSchoolModeFragment()
        home.supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, tab).commitNow()
        val list = tab.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_school_mode_list)
        whenIdle { list.adapter!!.itemCount > 0 }
        // the list's rows laid out
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        press(tab.requireView().findViewById(R.id.add_button))
        assertFalse(bar.isShown)
        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bar.isShown)

        tap(tab.requireView(), "Swim practice")
        assertFalse(bar.isShown)
        home.findViewById<android.widget.EditText>(R.id.input_tabs_phone_number).setText("Swim team")
        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, home.getString(R.string.dont_save))
        assertTrue(bar.isShown)
    }
}
