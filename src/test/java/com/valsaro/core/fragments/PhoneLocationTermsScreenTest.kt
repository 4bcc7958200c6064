package com.valsaro.core.fragments

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.databinding.WebFragmentBinding
import app.dialog.factory.SharedPrefStore
import app.log.PhoneLocationRepository
import com.microsoft.appcenter.AppCenter
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.pelvimex.sync_up_mobile_signalr_sdk.SignalRServiceProvider
import com.valsaro.core.base.ScreenTestApp
import com.valsaro.core.viewModel.PhoneLocationTermsViewModel
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.signedInParent
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The phone-location terms screen of the add-admin graph: read, continue, and this phone joins a new family group. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenTestApp::class)
class PhoneLocationTermsScreenTest {
    private val bed = PlatformTestBed()
    private val app = RuntimeEnvironment.getApplication() as ScreenTestApp
    private val repos = AppRepositories(app, bed.services)

    @After
    fun tearDown() = bed.close()

    @Test
    fun continuingOnceTheTermsAreReadSharesThisPhoneInANewGroupAndOpensThePermissions() {
        // the phone's device id is App Center's install id
        AppCenter::class.java.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
        AppCenter.configure(app, "test")
        bed.signedInParent(repos.users)
        RxAndroidPlugins.reset()
        val phones = PhoneLocationRepository(bed.services,
            object : SignalRServiceProvider { override fun getSignalRConnection() = TODO() }, bed.buildConfig, SharedPrefStore(app))
        val terms = PhoneLocationTermsViewModel(app, repos.users, repos.things, phones, repos.store, repos.groups)
        app.model = { terms }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val nav = NavHostFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, nav).setPrimaryNavigationFragment(nav).commitNow()
        nav.navController.graph = nav.navController.navInflater.inflate(R.navigation.nav_graph_add_admin)
            .apply {
                setStartDestination(R.id.PhoneLocationTermsFragment)
                // the permissions screen needs the onboarding activity: a blank page stands at its place
                (findNode(R.id.PhoneLocationPermissionFragment) as FragmentNavigator.Destination).setClassName(Fragment::class.java.name)
            }
        shadowOf(Looper.getMainLooper()).idle()
        val screen = DataBindingUtil.getBinding<WebFragmentBinding>(nav.childFragmentManager.fragments.single().requireView())!!
        whenIdle { terms.termsLiveData.value != null }

        screen.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.scroll_down_to_confirm), ShadowToast.getTextOfLatestToast())
        screen.webView.scrollTo(0, 1) // read to the end
        screen.button.performClick()
        whenIdle { nav.navController.currentDestination?.id == R.id.PhoneLocationPermissionFragment }

        assertEquals(R.id.PhoneLocationPermissionFragment, nav.navController.currentDestination?.id)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val family = repos.groups.fetchGroups().blockingFirst().single()
        assertEquals("My Family", family.name)
        assertEquals(listOf(repos.store.getString("MY_PHONE_LOCATION_THING_ID", "")),
            repos.groups.fetchGroupMemberThings(family.id).blockingFirst().map { it.id })
    }
}
