package com.valsaro.core.viewModel

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.DashboardMapBinding
import app.dialog.factory.SharedPrefStore
import app.log.PhoneLocationRepository
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_signalr_sdk.SignalRServiceProvider
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home map's layout bound to its view model: the list sheet's header shows once the user's groups are loaded
 * (named after the selected group), a selected item's map covers the sheet, zoom-in goes once the map is
 * at its maximum zoom, and the layers button switches the map between normal and hybrid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardMapStateTest {
    init {
        runOnOneThread()
    }
    private val bed = PlatformTestBed()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repos = AppRepositories(app, bed.services)

    @After
    fun tearDown() {
        bed.close()
        endOneThread()
    }

    @Test
    fun headerFollowsTheLoadedGroupAndTheMapButtonsFollowSelectionAndZoom() {
        repos.groups.createGroup(CreateGroupRequest("Lee family")).blockingFirst()
        val viewModel = DashboardViewModel(
            app,
            repos.users,
            repos.groups,
            repos.things,
            PhoneLocationRepository(
                bed.services, object : SignalRServiceProvider { override fun getSignalRConnection() = TODO() }, bed.buildConfig, SharedPrefStore(app)
            ),
            repos.store,
            bed.buildConfig
        )
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val map: DashboardMapBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_dashboard, FrameLayout(activity), false)
        map.setViewModel(viewModel)
        map.executePendingBindings()
        val header = map.headerInclude
        assertEquals(View.GONE, header.firstButton.visibility)

        viewModel.loadGroupsFromServer()
        val end = System.currentTimeMillis() + 10_000
        // the load ends with the selected group's members, after its name and things (the has-groups flag comes first)
        while (!viewModel.getShowGroupListState().get() && System.currentTimeMillis() < end) Thread.sleep(10)
        shadowOf(activity.mainLooper).idle()
        map.executePendingBindings()
        assertEquals(View.VISIBLE, header.firstButton.visibility)
        assertEquals("Lee family", header.firstButton.text.toString())

        val item = CombinedDashboardListItem(null, null, emptyList(), null, null, null, null, "t1", "Mia", "KIDSWATCH", inviteId = null, joinedBy = null)
        viewModel.setSelectedItem(item)
        map.executePendingBindings()
        assertEquals(View.VISIBLE, map.mapFragment.visibility)
        assertEquals(View.GONE, header.root.visibility)
        viewModel.setSelectedItem(null)
        map.executePendingBindings()
        assertEquals(View.GONE, map.mapFragment.visibility)

        viewModel.setMapZoomLevel(19F)
        map.executePendingBindings()
        assertEquals(View.GONE, map.zoomInButton.visibility)
        viewModel.setMapZoomLevel(12F)
        map.executePendingBindings()
        assertEquals(View.VISIBLE, map.zoomInButton.visibility)

        // the layers button switches between the normal and the hybrid map and keeps the choice
        val events = mutableListOf<Int?>()
        viewModel.dismissEvent.observeForever { events.add(it) }
        map.layersButton.performClick()
        assertEquals(true, repos.preferences.hasSelectedHybridMapView())
        map.layersButton.performClick()
        assertEquals(false, repos.preferences.hasSelectedHybridMapView())
        assertEquals(listOf(28, 27), events.filter { it == 27 || it == 28 })
    }
}
