package com.valsaro.kids.fragments

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.valsaro.core.base.ScreenTestApp
import com.valsaro.core.views.CustomTextView
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.parentWithKidsWatch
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

@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenTestApp::class)
class LocationRefreshSettingsTest {
    private val bed = PlatformTestBed()
    private val app = RuntimeEnvironment.getApplication() as ScreenTestApp
    private val repos = AppRepositories(app, bed.services)

    @After
    fun tearDown() = bed.close()

    @Test
    fun eachRateRowTappedCarriesTheCheckmarkAndNamesItsRate() {
        bed.parentWithKidsWatch(app, repos.users, repos.things)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val model = LocationRateViewModel(app, repos.things, repos.users, bed.buildConfig)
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
