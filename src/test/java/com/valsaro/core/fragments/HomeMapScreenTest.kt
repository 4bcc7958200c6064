package com.valsaro.core.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DashboardAdapter
import app.databinding.DashboardMapBinding
import appevents.AppStickyEvent
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Terms
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.MainApplication
import com.valsaro.core.activity.OnboardingActivity
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.service.KidsFirebaseMessagingService
import com.valsaro.phone_location.service.PhoneLocationService
import app.dialog.factory.SharedPrefStore
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.fragments.KidInfoContainerFragment
import com.valsaro.kids.parentUser
import com.valsaro.kids.parentWithKidsWatch
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home map tab of the restored home screen. */
@RunWith(RobolectricTestRunner::class)
class HomeMapScreenTest {

    /**
     * A parent who accepted the terms and shares no phone yet is offered a group of its own once, when the list
     * shows (the recenter button redraws it); the sheet's "Add a device" starts onboarding's add-kid flow.
     */
    @Test
    fun newParentIsOfferedAGroupAndAddADeviceStartsAddingAKid() {
        val user = parentUser(id = "u1").let { it.copy(applicationProfile = it.applicationProfile.copy(terms = Terms("TERMS", 1))) }
        val home = restoredHome(user)
        val nav = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        val dashboard = nav.primaryNavigationFragment as DashboardMapFragment
        val map = DataBindingUtil.getBinding<DashboardMapBinding>(dashboard.requireView())!!

        map.recenterButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dashboard.childFragmentManager.findFragmentByTag("PromoteGroupCreationBottomSheetFragment") is PromoteGroupCreationBottomSheetFragment)

        map.headerInclude.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("MANAGE_EXISTING_KIDS_ONBOARDING_NAVIGATION", false))
        assertEquals("KID_LIST", started.getStringExtra("ENTER_FROM"))
    }

    /** A phone's row in the list opens that phone's trip history. */
    @Test
    fun phonesRowOpensItsTripHistory() {
        val home = restoredHome()
        val nav = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        val list = nav.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.list_dashboard)
        (list.adapter as DashboardAdapter).submitList(listOf(CombinedDashboardListItem(null, null, emptyList(), null, null, null, null,
            "p1", "Ana", "PHONE_LOCATION", inviteId = null, joinedBy = null)))
        // the map's first (empty) list came before: the new one is diffed off the main thread
        whenIdle { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.thingLocationHistoryFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertEquals("p1", nav.primaryNavigationFragment!!.requireArguments().getString("SELECTED_THING_ID"))
    }

    /** Back from onboarding (the sticky event it posts on stop), the home screen opens the kids container on its list of kids. */
    @Test
    fun backFromOnboardingTheKidsListShowsTheKidsCard() {
        // the app's own HTTP client reaches the platform over TLS only
        val bed = PlatformTestBed(tls = com.valsaro.ProgramRun.tls())
        try {
            val app = RuntimeEnvironment.getApplication() as MainApplication
            val users = Robolectric.setupService(KidsFirebaseMessagingService::class.java).userRepository
            bed.parentWithKidsWatch(app, users, AppRepositories(app, bed.services).things)
            val home = restoredHome(users.getUser()!!)
            EventBus.getDefault().postSticky(AppStickyEvent())
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.KidInfoContainerFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)

            val nav = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            val container = nav.primaryNavigationFragment as KidInfoContainerFragment
            val list = { container.childFragmentManager.findFragmentByTag("KID_LIST")?.view?.findViewById<RecyclerView>(R.id.recyclerView_kidList) }
            whenIdle { (list()?.adapter?.itemCount ?: 0) > 0 }
            list()!!.apply { measure(0, 0); layout(0, 0, 1000, 1000) }
            assertEquals("Mia", list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textView_kidName).text.toString())
        } finally {
            EventBus.getDefault().removeAllStickyEvents()
            bed.close()
        }
    }

    /** "Add a device", then back: a signed-in parent is on the kids container (onboarding posts it on its stop). */
    @Test
    fun addADeviceThenBackOpensTheKidsContainer() {
        val bed = PlatformTestBed(tls = com.valsaro.ProgramRun.tls())
        try {
            val app = RuntimeEnvironment.getApplication() as MainApplication
            val users = Robolectric.setupService(KidsFirebaseMessagingService::class.java).userRepository
            bed.parentWithKidsWatch(app, users, AppRepositories(app, bed.services).things)
            val home = restoredHome(users.getUser()!!)
            val dashboard = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
            DataBindingUtil.getBinding<DashboardMapBinding>(dashboard.requireView())!!.headerInclude.secondButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(home).nextStartedActivity).setup()
            onboarding.get().onBackPressedDispatcher.onBackPressed()
            onboarding.pause().stop()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.KidInfoContainerFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        } finally {
            EventBus.getDefault().removeAllStickyEvents()
            bed.close()
        }
    }

    /** This phone shares its place (its thing is stored): the home starts the location service, which runs the background engine. */
    @Test
    fun withThisPhonesThingTheHomeStartsTheLocationServiceAndItsEngine() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(SharedPrefStore.PREF_NAME, 0).edit().putString("MY_PHONE_LOCATION_THING_ID", "p1").commit()
        restoredHome()
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == PhoneLocationService::class.java.name }

        val service = Robolectric.buildService(PhoneLocationService::class.java, started).create().get()
        assertTrue(PhoneLocationService.getInstance() === service)
        service.onDestroy()
    }
}
