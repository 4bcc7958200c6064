package com.valsaro.core.activity

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ToolbarTabsBinding
import app.di4.FamilyGroupRepository
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.AddPlaceRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.ProgramRun
import com.valsaro.TownGeocoder
import com.valsaro.showing
import com.valsaro.tap
import com.valsaro.core.fragments.PlacesListFragment
import com.valsaro.core.viewModel.AddPlacesLocationRadiusViewModel
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlinx.coroutines.Job
import kotlin.math.roundToInt

/** The places screen as the invite flow starts it: its graph opens on the place list of the group it names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [TownGeocoder::class])
class PlacesScreenTest {

    private fun intent(groupId: String) = Intent(RuntimeEnvironment.getApplication(), PlacesActivity::class.java)
        .putExtra("SELECTED_GROUP_NAME", "Lee family").putExtra("SELECTED_GROUP_ID", groupId).putExtra("IS_FIRST_TIME", false)

    @Test
    fun theInviteFlowOpensTheGroupsPlaceList() {
        val places = Robolectric.buildActivity(PlacesActivity::class.java, intent("g1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = places.supportFragmentManager.findFragmentById(R.id.places_nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PlacesListFragment
        assertEquals("Lee family", DataBindingUtil.getBinding<ToolbarTabsBinding>(list.requireView())!!.tabsHeader.titleText!!.text.toString())
    }

    /** Two fingers on the map move from [from] to [to] pixels apart: apart zooms in (a smaller radius), together zooms out. */
    private fun pinch(map: View, from: Float, to: Float) {
        val start = SystemClock.uptimeMillis()
        fun event(action: Int, span: Float, pointers: Int) = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, pointers,
            Array(pointers) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } },
            Array(pointers) { MotionEvent.PointerCoords().apply { x = map.width / 2f + (if (it == 0) -span else span) / 2; y = map.height / 2f; pressure = 1f } },
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        map.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, from, 1))
        map.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or second, from, 2))
        for (step in 1..4) map.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, from + (to - from) * step / 4, 2))
        map.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or second, to, 2))
        map.dispatchTouchEvent(event(MotionEvent.ACTION_UP, to, 1))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The group "Lee family" on the platform stand-in, holding [stored] places, with its place list open. */
    private fun placesOf(vararg stored: String, test: (PlacesActivity, FamilyGroupRepository, String) -> Unit) {
        val bed = PlatformTestBed(tls = ProgramRun.tls())
        try {
            val groups = AppRepositories(RuntimeEnvironment.getApplication(), bed.services).groups
            val group = groups.createGroup(CreateGroupRequest("Lee family")).blockingFirst().id
            stored.forEach { groups.addPlace(group, AddPlaceRequest(it, "Green Lake Park, Seattle", "", 47.6806, -122.329, 600f, 17f, emptyList())).blockingFirst() }
            RxAndroidPlugins.reset() // the screens' replies come on the main looper, as in the app
            val places = Robolectric.buildActivity(PlacesActivity::class.java, intent(group)).setup().get()
            whenIdle { places.window.decorView.showing(stored.firstOrNull() ?: "Skip") != null }
            test(places, groups, group)
        } finally {
            RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
            bed.close()
        }
    }

    /**
     * The add-place map settled as the user sees it before going on: the addresses its camera moves look up off the main
     * thread are in (one coming after the search is typed would put its address in the search field).
     */
    private fun settled(places: PlacesActivity) = whenIdle {
        val screen = places.supportFragmentManager.findFragmentById(R.id.places_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        ViewModelProvider(screen)[AddPlacesLocationRadiusViewModel::class.java].viewModelScope.coroutineContext[Job]!!.children.none { it.isActive }
    }

    private fun stored(groups: FamilyGroupRepository, group: String) = groups.fetchAllPlaces(group).blockingFirst().places

    /** The place picked on the add-place map saved by its Save, named [name] and saved again: the one place the group then holds. */
    private fun savedAs(name: String, places: PlacesActivity, groups: FamilyGroupRepository, group: String): com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Places {
        val root = places.window.decorView
        tap(root, places.getString(R.string.save))
        whenIdle { places.findViewById<View>(R.id.input_field)?.isShown == true }
        places.findViewById<EditText>(R.id.input_field).setText(name)
        tap(root, places.getString(R.string.save))
        whenIdle { places.findViewById<View>(R.id.input_field) == null }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        return stored(groups, group).single()
    }

    /** A place found by the search, its radius chosen by zooming the map, then named, is added to the group. */
    @Test
    fun aSearchedPlaceWithTheRadiusChosenOnTheMapIsAddedToTheGroup() = placesOf { places, groups, group ->
        val root = places.window.decorView
        tap(root, "Add new place")
        val map = { places.findViewById<View>(R.id.supportMapFragment_locationRadiusMap) }
        whenIdle { places.findViewById<View>(R.id.textfield_search)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the map is set up
        repeat(3) { pinch(map(), 100f, 500f) } // the user zooms in from the whole world
        settled(places)
        places.findViewById<EditText>(R.id.textfield_search).apply { requestFocus(); setText("Green Lake") }
        whenIdle { root.showing("Green Lake Park") != null }
        tap(root, "Green Lake Park")
        pinch(map(), 300f, 200f)
        settled(places)
        val radius = places.findViewById<TextView>(R.id.vbRadiusLabel).text.toString()

        val place = savedAs("Park", places, groups, group)
        assertEquals("Park", place.name)
        assertEquals(47.6806, place.latitude!!.toDouble(), 1e-4)
        assertEquals(-122.3290, place.longitude!!.toDouble(), 1e-4)
        assertEquals(radius, "${place.radius!!.toDouble().roundToInt()} ft")
    }

    /** A place searched while the map still shows the whole world (no zoom first) is added with a radius the app allows. */
    @Test
    fun aPlaceSearchedBeforeAnyZoomIsAddedWithinTheLargestRadius() = placesOf { places, groups, group ->
        val root = places.window.decorView
        tap(root, "Add new place")
        whenIdle { places.findViewById<View>(R.id.textfield_search)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the map is set up, at its widest zoom
        places.findViewById<EditText>(R.id.textfield_search).apply { requestFocus(); setText("Lincoln") }
        whenIdle { root.showing("Lincoln School") != null }
        val main = Thread.currentThread() // a watchdog: a pick that never returns fails the test after 30 s
        @Suppress("DEPRECATION") val watchdog = Thread { try { Thread.sleep(30_000); main.stop() } catch (e: InterruptedException) {} }
        watchdog.apply { isDaemon = true; start() }
        try {
            tap(root, "Lincoln School")
            shadowOf(Looper.getMainLooper()).idle()
        } catch (e: ThreadDeath) {
            throw AssertionError("picking Lincoln School still runs after 30 s in ${e.stackTrace.take(3)}")
        } finally {
            watchdog.interrupt()
        }

        val place = savedAs("School", places, groups, group)
        assertEquals(47.6615, place.latitude!!.toDouble(), 1e-4)
        assertTrue("radius ${place.radius}", place.radius!!.toDouble() in 300.0..10560.0)
    }

    /** A listed place opens for editing: a new name and a radius chosen again on its map are saved on the platform. */
    @Test
    fun aListedPlaceIsRenamedAndItsRadiusChosenAgain() = placesOf("Park", "School") { places, groups, group ->
        val root = places.window.decorView
        tap(root, "Park")
        whenIdle { places.findViewById<View>(R.id.input_field)?.isShown == true }
        places.findViewById<EditText>(R.id.input_field).setText("Green Park")
        places.findViewById<View>(R.id.customMapOverlay_place).performClick()
        whenIdle { places.findViewById<View>(R.id.supportMapFragment_locationRadiusMap)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the map settles on the place
        pinch(places.findViewById(R.id.supportMapFragment_locationRadiusMap), 300f, 100f)
        val radius = places.findViewById<TextView>(R.id.vbRadiusLabel).text.toString()
        tap(root, places.getString(R.string.done))
        whenIdle { places.findViewById<View>(R.id.input_field)?.isShown == true }
        tap(root, places.getString(R.string.save))
        whenIdle { root.showing("Green Park") != null && places.findViewById<View>(R.id.input_field) == null }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }

        assertTrue(root.showing("Green Park") != null) // the list is read again
        val place = stored(groups, group).single { it.name == "Green Park" }
        assertEquals(radius, "${place.radius!!.toDouble().roundToInt()} ft")
        assertEquals(listOf("Green Park", "School"), stored(groups, group).map { it.name }.sorted())
        tap(root, "School") // the list opens its other place too
        whenIdle { places.findViewById<View>(R.id.input_field)?.isShown == true }
        assertEquals("School", places.findViewById<EditText>(R.id.input_field).text.toString())
    }

    /** A listed place opens for editing, and its Delete, confirmed, removes it from the group. */
    @Test
    fun aListedPlaceIsDeleted() = placesOf("Park", "School") { places, groups, group ->
        val root = places.window.decorView
        tap(root, "School")
        whenIdle { places.findViewById<View>(R.id.input_field)?.isShown == true }
        tap(root, places.getString(R.string.delete))
        tap(ShadowDialog.getLatestDialog().window!!.decorView, places.getString(R.string.delete))
        whenIdle { places.findViewById<View>(R.id.input_field) == null }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }

        assertEquals(listOf("Park"), stored(groups, group).map { it.name })
    }
}
