package com.valsaro.kids.fragments

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.di4.FamilyGroupRepository
import app.di4.KidsContactRepository
import app.di4.LogServiceFactory
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider
import com.valsaro.core.base.ScreenTestApp
import com.valsaro.core.views.CustomTextView
import com.valsaro.kids.R
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.LocationHistoryRepository
import com.valsaro.kids.parentWithKidsWatch
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.viewModel.LocationRateViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.AppPreferences
import prefs.SharedPrefsStore

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenTestApp::class)
class LocationRefreshSettingsTest {
    private val bed = PlatformTestBed()
    private val app = RuntimeEnvironment.getApplication() as ScreenTestApp
    private val services = ServiceDataProvider().apply { coreServiceProvider = bed.core; platformServiceProvider = bed.platform }
    private val store = SharedPrefsStore(app)
    private val preferences = AppPreferences(store)
    private val users = LogServiceFactory.newInstance(app, services, KidsContactRepository(services), FamilyGroupRepository(services, preferences), preferences, store)
    private val things = ThingRepository(services, LocationHistoryRepository(services), HighlightRepository(services, app, preferences), preferences, store)

    @After
    fun tearDown() = bed.close()

    @Test
    fun eachRateRowTappedCarriesTheCheckmarkAndNamesItsRate() {
        bed.parentWithKidsWatch(app, users, things)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val model = LocationRateViewModel(app, things, users, bed.buildConfig)
        app.model = { model }
        // the screen as the kid settings graph shows it
        val nav = NavHostFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, nav).setPrimaryNavigationFragment(nav).commitNow()
        nav.navController.graph = nav.navController.navInflater.inflate(R.navigation.nav_graph_kid_settings)
            .apply { startDestination = R.id.locationRefreshSettingsFragment }
        shadowOf(Looper.getMainLooper()).idle()
        val screen = nav.childFragmentManager.fragments.single() as LocationRefreshSettingsFragment

        // the rate rows from the top of the layout
        val root = screen.requireView() as ViewGroup
        val rows = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<CustomTextView>()
        val rates = listOf(R.string.location_refresh_15_min, R.string.location_refresh_30_min,
            R.string.location_refresh_60_min, R.string.location_refresh_2_hrs, R.string.location_refresh_4_hrs)
        for ((row, rate) in rows.zip(rates)) {
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(R.string.location_will_refresh_at_selected_time, app.getString(rate)), model.refreshText.get())
            assertEquals(rows.map { it === row }, rows.map { (it as TextView).compoundDrawables[2] != null })
        }
    }
}
