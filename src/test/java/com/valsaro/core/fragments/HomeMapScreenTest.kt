package com.valsaro.core.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DashboardAdapter
import app.adapters.TripHistoryAdapter
import app.databinding.DashboardMapBinding
import app.dialog.factory.SharedPrefStore
import app.log.PhoneLocationRepository
import appevents.AppStickyEvent
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.CreateGroupRequest
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.ThingTrip
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.model.PhoneLocation
import com.pelvimex.sync_up_mobile_signalr_sdk.SignalRServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Terms
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.google.protobuf.CodedOutputStream
import com.microsoft.appcenter.AppCenter
import com.valsaro.MainApplication
import com.valsaro.core.activity.MainActivity
import com.valsaro.core.activity.OnboardingActivity
import com.valsaro.core.activity.PlacesActivity
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.core.service.KidsFirebaseMessagingService
import com.valsaro.phone_location.service.PhoneLocationService
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.R
import com.valsaro.kids.fragments.KidInfoContainerFragment
import com.valsaro.kids.parentUser
import com.valsaro.kids.signedInParent
import com.valsaro.kids.withKidsWatch
import com.valsaro.press
import com.valsaro.showing
import com.valsaro.tap
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import stubs.platform.memberSharesPhone
import stubs.platform.watchIsAt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home map tab of the restored home screen. */
@RunWith(RobolectricTestRunner::class)
class HomeMapScreenTest {

    /**
     * A parent who accepted the terms and shares no phone yet (another member's phone is in the family) is offered a
     * group of its own once, when the list shows (the recenter button redraws it); the sheet's "Add a device" starts
     * onboarding's add-kid flow.
     */
    @Test
    fun newParentIsOfferedAGroupAndAddADeviceStartsAddingAKid() {
        val user = parentUser(id = "u1").let { it.copy(applicationProfile = it.applicationProfile.copy(terms = Terms("TERMS", 1))) }
        val home = restoredHome(user, com.valsaro.core.model.AllItems.Item(null, 77, emptyList(), "ben-phone-1", null, 47.61, -122.33, "b1", "Ben", "PHONE_LOCATION"))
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
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button_dashboard_item)
        assertTrue(row.isShown)
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.thingLocationHistoryFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        assertEquals("p1", nav.primaryNavigationFragment!!.requireArguments().getString("SELECTED_THING_ID"))
    }

    /** The kid's watch in the shown group takes its first fix: the sheet's refresh puts the watch's marker on the home map. */
    @Test
    fun afterTheWatchsFixTheRefreshPutsItsMarkerOnTheHomeMap() = withKidsWatch { bed, users, kid ->
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val family = bed.core.createGroup(CreateGroupRequest("Lee family")).blockingFirst()
        bed.core.putThingInGroup(family.id, "KIDSWATCH", kid).blockingFirst()
        RxAndroidPlugins.reset()
        val home = restoredHome(users.getUser()!!)
        val dashboard = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val binding = DataBindingUtil.getBinding<DashboardMapBinding>(dashboard.requireView())!!
        var map: com.google.android.gms.maps.GoogleMap? = null
        binding.mapView.getMapAsync { map = it }
        whenIdle { map != null && binding.headerInclude.firstButton.text == "Lee family" && dashboard.requireView().showing("Mia") != null }
        bed.server.watchIsAt("Mia", 47.6205, -122.3493)
        binding.headerInclude.imageButton.performClick()
        // the platform sends positions as floats
        val atWatch = { map!!.markers.any { Math.abs(it.position.latitude - 47.6205) < 1e-4 && Math.abs(it.position.longitude + 122.3493) < 1e-4 } }
        whenIdle(atWatch)
        assertTrue(atWatch())
    }

    /** A phone's row opens its trip history, whose trip (two fixes, timed by the platform to the millisecond) shows its clock time. */
    @Test
    fun aPhonesTripHistoryShowsTheTripsClockTime() = phonesHistory(listOf(47.60f to null, 47.62f to null)) { home ->
        val time = { home.shown<ThingLocationHistoryFragment>()?.let { v -> all(v).filterIsInstance<TextView>().firstOrNull { it.id == R.id.label_item_description && it.isShown } } }
        whenIdle { time() != null }
        assertTrue(time()!!.text.toString(), Regex("""\d{1,2}:\d{2} [AP]M""").containsMatchIn(time()!!.text))
    }

    /**
     * A phone's three fixes about the midnight (UTC) before the last one, an hour before it and one and two hours after
     * it, make two trips of two days: its history lists both, each wholly inside the list under its day's header. The
     * app dates a trip by the clock of its platform time read as local, against the local today: [com.valsaro.atMidday]
     * puts the local date on the UTC date, so the headers read Yesterday and the day before at any hour.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aPhonesHistoryOfTwoTripsListsBoth() = com.valsaro.atMidday {
        val hour = 3_600_000L
        val midnight = System.currentTimeMillis() / (24 * hour) * (24 * hour) - 24 * hour
        phonesHistory(listOf(47.6615f to -1, 47.6806f to 1, 47.6615f to 2).map { (lat, h) -> lat to midnight + h * hour }) { home ->
            // the day headers' and the trips' times' texts wholly on the screen (inside the list's bounds), top to bottom
            val rows = { home.shown<ThingLocationHistoryFragment>()?.let { v -> all(v).filterIsInstance<TextView>().filter {
                (it.id == R.id.label_location_history_date_header || it.id == R.id.label_item_description) && it.isShown &&
                    android.graphics.Rect().let { r -> it.getGlobalVisibleRect(r) && r.height() == it.height } }
            }.orEmpty().sortedBy { IntArray(2).also { xy -> it.getLocationOnScreen(xy) }[1] }.map { it.text.toString() } }
            val dayBefore = java.text.SimpleDateFormat("EEEE, MMMM d", java.util.Locale.US)
                .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date(midnight - hour))
            val expected = listOf("Yesterday", "Since 1:00 AM", dayBefore, "Since 11:00 PM")
            whenIdle { rows() == expected }
            assertEquals(expected, rows())
        }
    }

    /** A trip whose route came cut short in its last point is listed, its route read with that point closed. */
    @Test
    fun aTripWithACutShortRouteIsListedWithItsRoute() {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val adapter = TripHistoryAdapter(arrayListOf(), object : TripSelectListener { override fun onTripSelected(selectedTrip: ThingTrip) {} })
        // three points, the last character of the route cut off
        adapter.groupTripsByDate(arrayListOf(ThingTrip("t1", "p1", "2026-01-05T08:00:00Z", type = 0, startLatitude = 38.5,
            startLongitude = -120.2, encodedPolyline = "_p~iF~ps|U_ulLnnqC_mqNvxq`", distanceInMiles = "1.5")), host)
        val row = adapter.createViewHolder(android.widget.FrameLayout(host), adapter.getItemViewType(1)) as TripHistoryAdapter.TripViewHolder
        adapter.bindViewHolder(row, 1)
        assertEquals(3, (row.mapView.tag as TripHistoryAdapter.RoutePolyline).polyline.count())
    }

    /** A trip row bound again to another trip (as on scrolling) shows that trip's route and end pin alone, the pin at its end. */
    @Test
    fun aTripRowBoundToAnotherTripShowsOnlyThatTripsRoute() {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val adapter = TripHistoryAdapter(arrayListOf(), object : TripSelectListener { override fun onTripSelected(selectedTrip: ThingTrip) {} })
        adapter.groupTripsByDate(arrayListOf("t1", "t2").map { ThingTrip(it, "p1", "2026-01-05T08:00:00Z", type = 0, startLatitude = 38.5,
            startLongitude = -120.2, encodedPolyline = "_p~iF~ps|U_ulLnnqC_mqNvxq`@", distanceInMiles = "1.5") } as ArrayList, host)
        val row = adapter.createViewHolder(android.widget.FrameLayout(host), adapter.getItemViewType(1)) as TripHistoryAdapter.TripViewHolder
        var map: com.google.android.gms.maps.GoogleMap? = null
        for (position in 1..2) { adapter.bindViewHolder(row, position); shadowOf(android.os.Looper.getMainLooper()).idle() }
        row.mapView.getMapAsync { map = it }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, map!!.markers.size)
        assertEquals(43.252, map!!.markers.single().position.latitude, 1e-5) // at the route's end
    }

    /**
     * [test] on the trip history of Ben's phone, opened from its row on the restored home of the parent, whose group
     * "Lee family" on the platform stand-in holds the phone; the phone sent the platform its [fixes] (latitude, and the
     * time it was taken in milliseconds where given).
     */
    private fun phonesHistory(fixes: List<Pair<Float, Long?>>, test: (home: MainActivity) -> Unit) {
        val bed = PlatformTestBed(tls = com.valsaro.ProgramRun.tls())
        try {
            val users = Robolectric.setupService(KidsFirebaseMessagingService::class.java).userRepository
            bed.signedInParent(users)
            val family = bed.core.createGroup(CreateGroupRequest("Lee family")).blockingFirst()
            val phone = bed.phone.createPhoneLocation(PhoneLocation(deviceId = "device-2", name = "Ben")).blockingFirst()
            bed.core.putThingInGroup(family.id, "PHONE_LOCATION", phone.id!!).blockingFirst()
            fixes.forEach { (lat, time) ->
                val fix = java.io.ByteArrayOutputStream().also { CodedOutputStream.newInstance(it).apply {
                    writeFloat(3, lat); writeFloat(4, -122.33f); if (time != null) writeInt64(8, time); flush() } }
                bed.phone.postTelemetryProto(fix.toByteArray().toRequestBody("application/octet-stream".toMediaType()),
                    "${bed.buildConfig.telemetryUrl}${phone.id}/telemetry").blockingAwait()
            }
            RxAndroidPlugins.reset()
            val home = restoredHome(users.getUser()!!)
            val dashboard = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
            whenIdle { dashboard.requireView().showing("Ben") != null }
            tap(dashboard.requireView(), "Ben")
            test(home)
        } finally {
            bed.close()
        }
    }

    private fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    /** [test] on the restored home of the parent with a kid's watch ([withKidsWatch]); onboarding's sticky event dropped after it. */
    private fun homeWithKidsWatch(test: (home: MainActivity) -> Unit) = withKidsWatch { _, users, _ ->
        try { test(restoredHome(users.getUser()!!)) } finally { EventBus.getDefault().removeAllStickyEvents() }
    }

    /** Back from onboarding (the sticky event it posts on stop), the home screen opens the kids container on its list of kids. */
    @Test
    fun backFromOnboardingTheKidsListShowsTheKidsCard() = homeWithKidsWatch { home ->
        EventBus.getDefault().postSticky(AppStickyEvent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.KidInfoContainerFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)

        val nav = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        val container = nav.primaryNavigationFragment as KidInfoContainerFragment
        val list = { container.childFragmentManager.findFragmentByTag("KID_LIST")?.view?.findViewById<RecyclerView>(R.id.recyclerView_kidList) }
        whenIdle { (list()?.adapter?.itemCount ?: 0) > 0 }
        list()!!.apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        assertEquals("Mia", list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textView_kidName).text.toString())
    }

    /** "Add a device", then back: a signed-in parent is on the kids container (onboarding posts it on its stop). */
    @Test
    fun addADeviceThenBackOpensTheKidsContainer() = homeWithKidsWatch { home ->
        val dashboard = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        DataBindingUtil.getBinding<DashboardMapBinding>(dashboard.requireView())!!.headerInclude.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        onboarding.get().onBackPressedDispatcher.onBackPressed()
        onboarding.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.KidInfoContainerFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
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

    /** The permissions screen that sharing this phone opens on the home: the location row's Allow asks for the location (its notice, then the system's request). */
    @Test
    fun thePermissionsScreensLocationRowAsksForTheLocation() {
        val home = restoredHome()
        home.findNavController(R.id.nav_host_fragment).navigate(R.id.PhoneLocationPermissionFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
        screen.findViewById<View>(R.id.button_permission_eight).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val notice = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(notice.isShowing && notice.window!!.decorView.showing(home.getString(R.string.location_permission_prominenet_disclosure_title)) != null)
        tap(notice.window!!.decorView, home.getString(R.string.turn_on))
        assertEquals(listOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
    }

    /**
     * The parent's home on the platform stand-in with two groups, "Lee family" (shown first) holding the parent's
     * phone, or with [bensPhone] Ben's (another member's), then the parent's with [thisPhone] too, and "Lee cousins" with
     * nothing in it; the group picked from the group name's sheet is shown.
     */
    private fun homeOnLeeCousins(thisPhone: Boolean = false, bensPhone: Boolean = false, test: (home: MainActivity, dashboard: DashboardMapFragment, bed: PlatformTestBed) -> Unit) {
        // the platform user of "parent@example.com", whom Ben's invite names
        val bed = PlatformTestBed(java.util.UUID.nameUUIDFromBytes("parent@example.com".toByteArray()).toString(), com.valsaro.ProgramRun.tls())
        try {
            val app = RuntimeEnvironment.getApplication() as MainApplication
            val users = Robolectric.setupService(KidsFirebaseMessagingService::class.java).userRepository
            bed.signedInParent(users)
            val groups = AppRepositories(app, bed.services).groups
            val family = groups.createGroup(CreateGroupRequest("Lee family")).blockingFirst()
            groups.createGroup(CreateGroupRequest("Lee cousins")).blockingFirst()
            if (bensPhone) bed.server.memberSharesPhone("parent@example.com", com.valsaro.ProgramRun.tls(), family.id)(47.61f, -122.33f, 77)
            if (!bensPhone || thisPhone) {
                val phones = PhoneLocationRepository(bed.services,
                    object : SignalRServiceProvider { override fun getSignalRConnection() = TODO() }, bed.buildConfig, SharedPrefStore(app))
                val phone = phones.createPhoneLocation(PhoneLocation(deviceId = "device-1", name = "Ana Lee")).blockingFirst()
                groups.putThingInGroup(family.id, "PHONE_LOCATION", phone.id!!).blockingFirst()
                // the app stores its own phone's thing once it made it
                if (thisPhone) app.getSharedPreferences(SharedPrefStore.PREF_NAME, 0).edit().putString("MY_PHONE_LOCATION_THING_ID", phone.id).commit()
            }
            // App Center's install id names this phone
            AppCenter::class.java.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
            AppCenter.configure(app, "test")
            // the account's phones as the sign-in loaded them
            val phones = groups.fetchAllItems().blockingFirst().items.filter { it.thingType == "PHONE_LOCATION" }
            RxAndroidPlugins.reset()
            val home = restoredHome(users.getUser()!!, *phones.toTypedArray())
            val nav = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            val dashboard = nav.primaryNavigationFragment as DashboardMapFragment
            val header = DataBindingUtil.getBinding<DashboardMapBinding>(dashboard.requireView())!!.headerInclude
            whenIdle { header.firstButton.text == "Lee family" && dashboard.requireView().showing(if (bensPhone) "Ben" else "Ana Lee") != null }
            header.firstButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            tap(dashboard.childFragmentManager.findFragmentByTag("GroupListBottomSheetFragment")!!.requireView(), "Lee cousins")
            whenIdle { header.firstButton.text == "Lee cousins" }
            test(home, dashboard, bed)
        } finally {
            bed.close()
        }
    }

    /** Picking a group with nothing in it lists that group alone: neither the other group's phone nor a blank row. */
    @Test
    fun aGroupWithNothingInItListsNoneOfTheOtherGroupsRows() = homeOnLeeCousins { _, dashboard, _ ->
        val list = dashboard.requireView().findViewById<RecyclerView>(R.id.list_dashboard)
        whenIdle { (list.adapter as DashboardAdapter).currentList.none { it.thingName == "Ana Lee" } }
        assertEquals(listOf("Mia"), (list.adapter as DashboardAdapter).currentList.map { it.thingName })
    }

    /**
     * "Group details" of the group picked on the home screen show that group, "Manage members" lists its members and
     * invitees once each, and "Delete group" deletes it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun groupDetailsShowAndDeleteTheGroupPickedOnTheHomeScreen() = homeOnLeeCousins { home, _, bed ->
        val groups = AppRepositories(home.application, bed.services).groups
        var invited = false
        groups.fetchGroups().flatMap { g -> groups.createGroupInvite(com.valsaro.core.model.InviteMember(msisdn = "4255550122",
            groupId = g.single { it.name == "Lee cousins" }.id, name = "Cara Lee")) }.subscribe { invited = true }
        whenIdle { invited }
        tap(home.window.decorView, home.getString(R.string.dashboard_group_details))
        assertTrue(home.waitFor<GroupSettingsFragment>().showing("Lee cousins") != null)
        tap(home.shown<GroupSettingsFragment>()!!, home.getString(R.string.manage_members))
        val manage = home.waitFor<ManageGroupMembersFragment>()
        whenIdle { manage.findViewById<RecyclerView>(R.id.recyclerView_groupMembersList).childCount > 0 }
        // the screen is titled with the group, each member shown once
        assertEquals(listOf("Lee cousins", "Ana Lee", "Cara Lee"), com.valsaro.ProgramRun.texts(manage).filter { it.contains(" Lee") || it.startsWith("Lee ") })
        home.onBackPressedDispatcher.onBackPressed()

        tap(home.waitFor<GroupSettingsFragment>(), home.getString(R.string.label_delete_group))
        tap(ShadowDialog.getLatestDialog().window!!.decorView, home.getString(R.string.delete))
        whenIdle { home.findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.dashboardMapFragment }
        // the group name's list, asked for at once (the home still reloading its groups), no longer offers the deleted group
        val dashboard = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as DashboardMapFragment
        val groupName = DataBindingUtil.getBinding<DashboardMapBinding>(dashboard.requireView())!!.headerInclude.firstButton
        var sheet: View? = null
        whenIdle { sheet = dashboard.childFragmentManager.findFragmentByTag("GroupListBottomSheetFragment")?.view; if (sheet == null) groupName.performClick(); sheet != null }
        assertTrue(sheet!!.showing("Lee family") != null && sheet!!.showing("Lee cousins") == null)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        assertEquals(listOf("Lee family"), AppRepositories(home.application, bed.services).groups.fetchGroups().blockingFirst().map { it.name })
    }

    /** Manage members of the picked group: an invited member's Remove, confirmed, takes the invite out of the group. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun removeOnManageMembersTakesTheInvitedMemberOutOfTheGroup() = homeOnLeeCousins { home, _, bed ->
        val groups = AppRepositories(home.application, bed.services).groups
        var cousins = ""
        groups.fetchGroups().map { g -> g.single { it.name == "Lee cousins" }.id }.flatMap { id -> groups.createGroupInvite(
            com.valsaro.core.model.InviteMember(msisdn = "4255550122", groupId = id, name = "Cara Lee")).map { id } }.subscribe { cousins = it }
        whenIdle { cousins != "" }
        tap(home.window.decorView, home.getString(R.string.dashboard_group_details))
        tap(home.waitFor<GroupSettingsFragment>(), home.getString(R.string.manage_members))
        val manage = home.waitFor<ManageGroupMembersFragment>()
        whenIdle { manage.showing("Cara Lee") != null }
        var row = manage.showing("Cara Lee")!!
        while (row.findViewById<View>(R.id.action_button) == null) row = row.parent as View
        press(row.findViewById(R.id.action_button))
        tap(ShadowDialog.getLatestDialog().window!!.decorView, home.getString(R.string.remove))
        eventually(false) { groups.fetchGroupMembers(cousins).map { m -> m.any { it.name == "Cara Lee" } } }
    }

    /** The group list's "Create a group" shows for the signed-in parent and opens the form for a new group. */
    @Test
    fun theGroupListsCreateAGroupOpensTheNewGroupForm() = homeOnLeeCousins { home, dashboard, _ ->
        DataBindingUtil.getBinding<DashboardMapBinding>(dashboard.requireView())!!.headerInclude.firstButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tap(dashboard.childFragmentManager.findFragmentByTag("GroupListBottomSheetFragment")!!.requireView(), home.getString(R.string.add_group_title))
        whenIdle { home.supportFragmentManager.all().any { it is AddGroupFragment && it.isResumed } }
        assertTrue(home.supportFragmentManager.all().single { it is AddGroupFragment }.requireView().isShown)
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** The view of the shown screen or sheet of class [T]. */
    private inline fun <reified T : Fragment> MainActivity.shown(): View? =
        supportFragmentManager.all().filterIsInstance<T>().lastOrNull { it.isResumed && it.view?.isShown == true }?.view

    private inline fun <reified T : Fragment> MainActivity.waitFor(): View { whenIdle { shown<T>() != null }; return shown<T>()!! }

    /** Waits until the platform, asked again each time it answers (on the main looper, as the app reads it), answers [expected]. */
    private fun <T> eventually(expected: T, ask: () -> io.reactivex.Observable<T>) {
        var last: T? = null
        var asking = false
        whenIdle { if (!asking) { asking = true; ask().subscribe({ last = it; asking = false }, { asking = false }) }; last == expected }
        assertEquals(expected, last)
    }

    /** "Create a group" from the group list: its form. */
    private fun newGroupForm(home: MainActivity, dashboard: DashboardMapFragment): View {
        DataBindingUtil.getBinding<DashboardMapBinding>(dashboard.requireView())!!.headerInclude.firstButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tap(dashboard.childFragmentManager.findFragmentByTag("GroupListBottomSheetFragment")!!.requireView(), home.getString(R.string.add_group_title))
        return home.waitFor<AddGroupFragment>()
    }

    /** A new group "Lee friends" saved, its invite screen's "+ Invite a new member": the form, filled for Dan. */
    private fun inviteFormForDan(home: MainActivity, dashboard: DashboardMapFragment): View {
        shadowOf(home.application).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        val form = newGroupForm(home, dashboard)
        form.findViewById<TextView>(R.id.group_name_input).text = "Lee friends"
        tap(form, home.getString(R.string.save))
        // the link acts once the screen has loaded the group's members (its spinner gone)
        repeat(3) { whenIdle { home.shown<InviteMembersFragment>()?.findViewById<View>(R.id.loading_spinner)?.visibility == View.GONE } }
        tap(home.shown<InviteMembersFragment>()!!, home.getString(R.string.invite_new_member))
        return home.waitFor<InviteNewMembersFragment>().apply { findViewById<TextView>(R.id.nameInput).text = "Dan Lee" }
    }

    /**
     * With another member's phone in the family, "Create a group" puts this phone (a thing of its own) in the new group
     * and opens the invite screen; the family, which holds only the other member's phone, shows no private-mode switch.
     */
    @Test
    fun withAnotherMembersPhoneANewGroupHoldsThisPhone() = homeOnLeeCousins(bensPhone = true) { home, dashboard, bed ->
        val form = newGroupForm(home, dashboard)
        form.findViewById<TextView>(R.id.group_name_input).text = "Lee friends"
        tap(form, home.getString(R.string.save))
        home.waitFor<InviteMembersFragment>()
        val groups = AppRepositories(home.application, bed.services).groups
        eventually(listOf("Ana Lee")) { groups.fetchGroups().flatMap { g -> groups.fetchGroupMemberThings(g.single { it.name == "Lee friends" }.id) }
            .map { t -> t.filter { it.thingType == "PHONE_LOCATION" }.map { it.name } } }
        home.onBackPressedDispatcher.onBackPressed()
        whenIdle { home.shown<DashboardMapFragment>() != null }
        val header = DataBindingUtil.getBinding<DashboardMapBinding>(dashboard.requireView())!!.headerInclude
        header.firstButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tap(dashboard.childFragmentManager.findFragmentByTag("GroupListBottomSheetFragment")!!.requireView(), "Lee family")
        whenIdle { header.firstButton.text == "Lee family" }
        tap(home.window.decorView, home.getString(R.string.dashboard_group_details))
        assertTrue(!home.waitFor<GroupSettingsFragment>().findViewById<View>(R.id.dark_switch).isShown)
    }

    /** A harmless mistake: "Create a group" saved with no name marks the name and creates nothing. */
    @Test
    fun aNewGroupWithNoNameIsNotCreated() = homeOnLeeCousins { home, dashboard, bed ->
        val form = newGroupForm(home, dashboard)
        assertFalse(generateSequence(form.showing(home.getString(R.string.save))) { it.parent as? View }.first { it.hasOnClickListeners() }.isEnabled)
        eventually(listOf("Lee family", "Lee cousins")) { AppRepositories(home.application, bed.services).groups.fetchGroups().map { g -> g.map { it.name } } }
    }

    /**
     * The new group's invite screen: with the number, "Send invite" and
     * "No, send the invite" invite them to that group on the platform and open the SMS app with the invite; the invite
     * screen's Continue opens the new group's places.
     */
    @Test
    fun aNewGroupsInviteScreenInvitesAMemberByText() = homeOnLeeCousins { home, dashboard, bed ->
        val form = inviteFormForDan(home, dashboard)
        form.findViewById<TextView>(R.id.phoneInput).text = "4255550133"
        tap(form, home.getString(R.string.send_invite))
        tap(home.waitFor<InviteAgeCheckBottomSheetFragment>(), home.getString(R.string.invite_not_my_child))
        var sms: android.content.Intent? = null
        whenIdle { sms = sms ?: generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.action == android.content.Intent.ACTION_SENDTO }; sms != null }
        // the new group holds only its owner: no member names to invite "with"
        assertTrue(sms!!.getStringExtra("sms_body")!!.contains("join my group Lee friends. Your number"))
        val groups = AppRepositories(home.application, bed.services).groups
        eventually(true) { groups.fetchGroups().flatMap { g -> groups.fetchGroupMembers(g.single { it.name == "Lee friends" }.id) }
            .map { m -> m.any { it.role == Role.INVITED_MEMBER && it.msisdn == "14255550133" } } }
        // the invite screen's Continue: the new group's places
        tap(home.waitFor<InviteMembersFragment>(), home.getString(R.string.continue_text))
        val places = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == PlacesActivity::class.java.name }
        assertEquals("Lee friends", places?.getStringExtra("SELECTED_GROUP_NAME"))
    }

    /** Inviting one's child: "Yes, my child" asks for the birthday; with a month and a year picked, Continue opens the consent terms. */
    @Test
    fun invitingOnesChildAsksTheBirthdayThenTheConsentTerms() = homeOnLeeCousins { home, dashboard, _ ->
        val form = inviteFormForDan(home, dashboard)
        form.findViewById<TextView>(R.id.phoneInput).text = "4255550133"
        tap(form, home.getString(R.string.send_invite))
        tap(home.waitFor<InviteAgeCheckBottomSheetFragment>(), home.getString(R.string.invite_my_child))
        val birthday = home.waitFor<InviteSelectBirthdayBottomSheetFragment>()
        repeat(2) { // the month, then the year
            tap(birthday, home.getString(R.string.label_select))
            val picker = ShadowDialog.getLatestDialog() as android.app.AlertDialog
            picker.findViewById<android.widget.NumberPicker>(R.id.picker_value).apply { value = maxValue - 8 }
            picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(birthday, home.getString(R.string.continue_text))
        assertTrue(home.waitFor<InviteCoppaTermsFragment>().showing(home.getString(R.string.label_accept_and_consent)) != null)
    }

    /**
     * Private mode in the details of the group that holds this phone hides the phone in that group on the platform, and
     * the details opened again show it on; a group without this phone shows no switch.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun privateModeInTheSelectedGroupsDetailsHidesThisPhoneThere() = homeOnLeeCousins(thisPhone = true) { home, dashboard, bed ->
        fun details(): android.widget.CompoundButton {
            tap(home.window.decorView, home.getString(R.string.dashboard_group_details))
            return home.waitFor<GroupSettingsFragment>().findViewById(R.id.dark_switch)
        }
        fun back() { home.onBackPressedDispatcher.onBackPressed(); whenIdle { home.shown<DashboardMapFragment>() != null } }
        // Lee cousins, opened right after the switch from Lee family, which holds this phone
        assertTrue(!details().isShown)
        back()
        val header = DataBindingUtil.getBinding<DashboardMapBinding>(dashboard.requireView())!!.headerInclude
        header.firstButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tap(dashboard.childFragmentManager.findFragmentByTag("GroupListBottomSheetFragment")!!.requireView(), "Lee family")
        whenIdle { header.firstButton.text == "Lee family" && dashboard.requireView().showing("Ana Lee") != null }
        val switch = details()
        assertTrue(switch.isShown && !switch.isChecked)
        press(switch)
        val groups = AppRepositories(home.application, bed.services).groups
        eventually(listOf(true)) { groups.fetchGroups().flatMap { g -> groups.fetchGroupMemberThings(g.single { it.name == "Lee family" }.id) }
            .map { t -> t.filter { it.thingType == "PHONE_LOCATION" }.map { it.flags.orEmpty().contains(9) } } }
        back()
        // reopened at once, the details show the platform's private mode
        assertTrue(details().isChecked)
    }

    /**
     * Deleting the parent's only group (Lee cousins deleted first) deletes this phone's thing, not Ben's phone listed
     * before it in the family.
     */
    @Test
    fun deletingTheOnlyGroupDeletesThisPhonesThingNotBens() = homeOnLeeCousins(thisPhone = true, bensPhone = true) { home, dashboard, bed ->
        fun delete() {
            tap(home.window.decorView, home.getString(R.string.dashboard_group_details))
            tap(home.waitFor<GroupSettingsFragment>(), home.getString(R.string.label_delete_group))
            // the question the tap opened: a dialog of an earlier test's home, still live in this process, may have shown since
            tap(ShadowDialog.getShownDialogs().last { it.isShowing && it.window!!.decorView.showing(home.getString(R.string.delete)) != null }
                .window!!.decorView, home.getString(R.string.delete))
        }
        delete()
        whenIdle { home.shown<DashboardMapFragment>() != null }
        val header = DataBindingUtil.getBinding<DashboardMapBinding>(dashboard.requireView())!!.headerInclude
        var sheet: View? = null
        whenIdle { sheet = dashboard.childFragmentManager.findFragmentByTag("GroupListBottomSheetFragment")?.view; if (sheet == null) header.firstButton.performClick(); sheet != null }
        tap(sheet!!, "Lee family")
        whenIdle { header.firstButton.text == "Lee family" && dashboard.requireView().showing("Ana Lee") != null }
        delete()
        val phones = PhoneLocationRepository(bed.services, object : SignalRServiceProvider { override fun getSignalRConnection() = TODO() },
            bed.buildConfig, SharedPrefStore(home.application))
        eventually(0) { phones.getPhoneLocations().map { it.size } }
    }

    /** Back on a kid's map opened from the list closes the map: the home map shows, and the home screen stays. */
    @Test
    fun backOnAKidsMapReturnsToTheHomeMap() = homeOnLeeCousins { home, dashboard, _ ->
        // the user pulls the home's list sheet up to the kids' rows
        generateSequence(dashboard.requireView().showing("Mia")) { it.parent as? View }.firstNotNullOf { v ->
            (v.layoutParams as? androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams)?.behavior as? com.google.android.material.bottomsheet.BottomSheetBehavior<*> }
            .state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
        shadowOf(Looper.getMainLooper()).idle()
        tap(dashboard.requireView(), "Mia")
        whenIdle { dashboard.childFragmentManager.findFragmentByTag("MapFragment") != null }
        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dashboard.childFragmentManager.findFragmentByTag("MapFragment") == null)
        assertTrue(!home.isFinishing && dashboard.isResumed)
    }

    /**
     * The phone turns while a sheet of the home's screens (or the full-screen error) shows, the birthday sheet the second time
     * with its month picker open: the screen is made again and each comes back without what its caller handed it, so it
     * closes, and the screen stays.
     */
    @Test
    fun aSheetShownWhileThePhoneTurnsClosesAndTheScreenStays() {
        val actions = object : SmsInviteActions {
            override fun onRefresh() = Unit; override fun onInvite() = Unit; override fun onDone2() = Unit
            override fun onNumberSelected(number: String, selected: Boolean) = Unit
        }
        val birthday = { InviteSelectBirthdayBottomSheetFragment(actions) }
        val contacts = arrayListOf(com.valsaro.core.model.PhoneContact().apply { displayName = "Dan Lee"; phoneNumber = "4255550133" })
        listOf(
            ContactNumbersBottomSheetDialogFragment(object : PhoneContactListener {
                override fun onPhoneContactSelected(phoneContact: com.valsaro.core.model.PhoneContact) = Unit
                override fun onDone() = Unit; override fun onSkip() = Unit; override fun onCancel() = Unit
            }).apply { arguments = android.os.Bundle().apply { putParcelableArrayList("CONTACTS_LIST", contacts) } },
            FullScreenErrorDialogFragment("Removed from the group", "Lee family", "Got it", {}),
            GroupSmsInfoBottomSheetFragment(listOf("14255550133")),
            birthday(),
            NotificationsFilterBottomSheetDialogFragment(object : SelectionHandler {
                override fun getSelectedItems() = mutableListOf<String>()
                override fun setSelectedItems(items: List<String>) = Unit; override fun clearSelection() = Unit
            }),
            birthday(),
            InviteAgeCheckBottomSheetFragment(actions),
        ).forEachIndexed { i, sheet ->
            val screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
            sheet.show(screen.get().supportFragmentManager, "sheet")
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(sheet.dialog!!.isShowing)
            if (i == 5) { // the birthday sheet's month picker opened
                tap(sheet.requireView(), screen.get().getString(R.string.label_select))
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(ShadowDialog.getLatestDialog().isShowing)
            }
            screen.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(sheet.javaClass.simpleName, null, screen.get().supportFragmentManager.findFragmentByTag("sheet"))
            assertFalse(screen.get().isFinishing)
        }
    }
}
