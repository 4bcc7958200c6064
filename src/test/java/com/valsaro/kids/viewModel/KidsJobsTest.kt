package com.valsaro.kids.viewModel

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.valsaro.core.model.CombinedDashboardListItem
import com.valsaro.kids.fragments.MapFragment
import com.valsaro.kids.fragments.kidsMapHost
import org.robolectric.Robolectric
import app.bluetooth.BluetoothRegistry
import app.databinding.WatchPairingLayoutBinding
import app.imei.ImeiCharacteristic
import app.scan.AppBluetoothScanConfig
import app.videocall.VideoCallApi
import app.di2.AppComponent
import app.dialog.factory.SharedPrefStore
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.valsaro.core.viewModel.DeviceViewModel
import com.valsaro.core.viewModel.ParentalControlsViewModel
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.HardwareEnabledResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingModeData
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.google.android.gms.maps.model.LatLng
import com.valsaro.TownGeocoder
import com.valsaro.press
import com.valsaro.kids.AppRepositories
import com.valsaro.kids.model.VirtualBoundary
import com.valsaro.kids.KIDS_WATCH_IMEI
import com.valsaro.kids.R
import com.valsaro.kids.parentWithKidsWatch
import com.valsaro.kids.signedInParent
import com.valsaro.kids.repository.AlarmRepository
import com.valsaro.kids.repository.CommunicationLogRepository
import com.valsaro.kids.repository.GeofenceRepository
import com.valsaro.kids.repository.KidRepository
import com.valsaro.kids.repository.LocationRepository
import com.valsaro.kids.repository.PresetMessageRepository
import com.valsaro.kids.repository.RewardRepository
import com.valsaro.kids.repository.SilentScheduleRepository
import com.valsaro.kids.repository.TaskRepository
import com.valsaro.kids.repository.VideoCallRepository
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceSensorLocationRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse
import com.valsaro.core.util.ScheduleDateTimeUtils
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.platform.watchHasLine
import stubs.platform.watchIsAt
import stubs.platform.watchFixedAt
import stubs.platform.watchReportsCall
import stubs.platform.answeringAfter
import com.valsaro.press

/** The kid screens' jobs through their view models, on the stub platform server; results come back on the main looper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KidsJobsTest {
    // the app's own HTTP client, which the kid map's view model uses, reaches the platform over TLS only
    private val bed = PlatformTestBed(tls = com.valsaro.ProgramRun.tls())
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repos = AppRepositories(app, bed.services)
    private val services = repos.services
    private val groups = repos.groups
    private val users = repos.users
    private val highlights = repos.highlights
    private val history = repos.history
    private val things = repos.things

    /** The screens' activities, ended after each test so that nothing of them outlives it. */
    private val activities = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun tearDown() {
        activities.forEach { it.destroy() }
        bed.close()
    }

    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).also { activities += it }.setup().get()

    /** A kid with a paired watch, selected; set up with the repository, then the screens run as in the app. */
    private fun kidWithWatch() = bed.parentWithKidsWatch(app, users, things)

    @Test
    fun kidProfileEditedOnItsScreenIsSavedAndListedUnderTheNewName() {
        kidWithWatch()
        val screen = DeviceViewModel(app, users, things, groups, SharedPrefStore(app), bed.buildConfig)
        screen.initialize(Bundle().apply { putBoolean("EDIT_KID", true) }, null)
        assertEquals("Mia", screen.name)
        screen.onNameChanged("Mia Rose")
        screen.onContinueClicked()
        assertEquals(43, screen.messageEvent.value)
        // the screen answers 43 by caching the avatar, which saves the kid
        screen.cacheProfileImage(app)
        whenIdle { screen.stepEvent.value == 2 }

        var listed: List<com.valsaro.kids.model.KidsWatchDetail>? = null
        things.fetchKids(app, users.getCachedUserId()).subscribe { listed = it }
        whenIdle { listed != null }
        assertEquals("Mia Rose", listed!!.single().msisdn)
        assertEquals("Daughter", listed!!.single().note)
    }

    /** The kid's unchanged profile, opened from the kid's settings, is removed with its toolbar's Remove. */
    @Test
    @Config(application = com.valsaro.core.base.ScreenTestApp::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun unchangedKidProfileIsRemovedWithItsToolbarsRemove() {
        kidWithWatch()
        (app as com.valsaro.core.base.ScreenTestApp).model = { DeviceViewModel(app, users, things, groups, SharedPrefStore(app), bed.buildConfig) }
        val host = NavHostFragment()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(host.navController.navInflater.inflate(R.navigation.nav_graph_kid_settings)
            .apply { setStartDestination(R.id.EditKidProfileFragment) }, Bundle().apply { putBoolean("EDIT_KID", true) })
        shadowOf(Looper.getMainLooper()).idle()
        val remove = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.widget.TextView>(R.id.button_action)
        assertEquals(app.getString(R.string.remove), remove.text.toString())
        com.valsaro.press(remove)
        com.valsaro.press((org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE))

        // the platform's kids, asked again until the delete has landed
        var listed: List<com.valsaro.kids.model.KidsWatchDetail>? = null
        var asking = false
        whenIdle {
            if (!asking) { asking = true; things.fetchKids(app, users.getCachedUserId()).subscribe({ listed = it; asking = false }, { asking = false }) }
            listed?.isEmpty() == true
        }
        assertEquals(emptyList<String>(), listed!!.map { it.msisdn })
    }

    /** The app opened from the watch's firmware notification: the kid's settings go on to the watch's info. */
    @Test
    @Config(application = com.valsaro.core.base.ScreenTestApp::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun kidSettingsOpenedFromAFirmwareNotificationGoOnToTheWatchsInfo() {
        kidWithWatch()
        // the sign-in SDK, not started here, holds no token
        services.loginServiceProvider = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider::class.java)) { _, _, _ -> null } as com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider
        // as MainActivity keeps the tap: its flag, then the notification's type
        users.setAnalyticsEnabled(true)
        users.setNotificationTypeName(com.valsaro.core.model.NotificationType.DEVICE_FIRMWARE_UPDATE_SUCCEEDED.name)
        (app as com.valsaro.core.base.ScreenTestApp).model = {
            if (it == ProfileSettingsViewModel::class.java) ProfileSettingsViewModel(app, things, users) else UnpairWatchViewModel(app, things, users, bed.buildConfig)
        }
        val host = NavHostFragment()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(R.navigation.nav_graph_kid_settings)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.watchInfoFragment, host.navController.currentDestination!!.id)
    }

    /** The app opened from an alert about the second of two kids' watches: the kids screen opens on that kid's map. */
    @Test
    @Config(application = com.valsaro.core.base.ScreenTestApp::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun kidsScreenOpenedFromAWatchsAlertShowsThatKidOnTheMap() {
        kidWithWatch()
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        things.setOnboardingData("Leo", "Son", null, 1, 6, 2016)
        val leo = things.createKid(app, users.getCachedUserId()).blockingFirst().id
        things.linkDevice(leo, "490154203237526", null, null).blockingFirst()
        listOf("Mia", "Leo").forEach { bed.server.watchIsAt(it, 47.6, -122.3) }
        things.fetchKids(app, users.getCachedUserId()).blockingFirst()
        RxAndroidPlugins.reset()
        // as MainActivity keeps the tap: its flag, the notification's type and its watch
        users.setAnalyticsEnabled(true)
        users.setNotificationTypeName(com.valsaro.core.model.NotificationType.DEVICE_911_ALERT.name)
        users.setNotificationThingId(leo)
        val calls = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoCallApi::class.java)) { _, _, _ -> null } as VideoCallApi
        (app as com.valsaro.core.base.ScreenTestApp).model = {
            when (it) {
                KidsDashboardViewModel::class.java -> KidsDashboardViewModel(app, things, history, users, highlights, bed.buildConfig)
                KidsListViewModel::class.java -> KidsListViewModel(app, things, users, bed.buildConfig)
                else -> KidsMapViewModel(app, things, users, history, SilentScheduleRepository(services), highlights,
                    VideoCallRepository(calls), bed.buildConfig, repos.store)
            }
        }
        // the home's graph, opened on the kids screen
        val host = NavHostFragment()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(host.navController.navInflater.inflate(R.navigation.nav_graph).apply { setStartDestination(R.id.KidInfoContainerFragment) }, null)
        val map = { host.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.findFragmentByTag("MAP") }
        whenIdle { map()?.isVisible == true }
        assertEquals(true, map()?.isVisible)
        assertEquals(leo, things.selectedKid?.id)
    }

    @Test
    fun callLogShowsTheCallsTheKidsWatchReportedNewestFirst() {
        kidWithWatch()
        val kid = things.selectedKid!!.id
        val day = 86_400_000L
        bed.server.watchReportsCall(kid, "15550100", 4, 125, Date(System.currentTimeMillis() - 2 * day))
        bed.server.watchReportsCall(kid, "15550199", 5, 0, Date(System.currentTimeMillis() - day))

        val tab = CommunicationLogViewModel(app, things, CommunicationLogRepository(services))
        tab.loadLogs(true)
        whenIdle { !tab.loading.get() }
        val logs = tab.communicationLogs.value!!
        assertEquals(listOf("15550199", "15550100"), logs.map { it.contactName })
        assertEquals(listOf(app.getString(R.string.missed_call), app.getString(R.string.duration_minutes, 2)), logs.map { it.additionalInfo })
    }

    @Test
    fun soundSettingChangedOnItsScreenIsShownAgainWhenReopened() {
        kidWithWatch()
        val screen = SoundSettingsViewModel(app, things, users, bed.buildConfig)
        whenIdle { !screen.isLoading.get() }
        screen.soundEnabled.set(!screen.soundEnabled.get())
        screen.onSoundToggled()
        screen.onConfirmSave()
        whenIdle { !screen.isSaving.get() }

        val reopened = SoundSettingsViewModel(app, things, users, bed.buildConfig)
        whenIdle { !reopened.isLoading.get() }
        assertEquals(screen.soundEnabled.get(), reopened.soundEnabled.get())
    }

    @Test
    fun alarmSavedForTheKidIsListedOnItsAlarmsTab() {
        kidWithWatch()
        val alarms = AlarmRepository(services)
        val form = AlarmViewModel(app, alarms, things, bed.buildConfig)
        form.onTitleChanged("School bus")
        form.onTimeSet(7, 30)
        form.onSaveConfirmed()
        whenIdle { !form.loading.get() }

        val tab = KidsAlarmsViewModel(app, alarms, things)
        whenIdle { !tab.getLoading().get() }
        assertEquals("School bus", tab.alarms.single().title)
        assertEquals("07:30", tab.alarms.single().startTime?.take(5))
        assertFalse(tab.getEmpty().get())
    }

    /** An alarm saved while the list's read is on its way is in the list's next read (the cache is not reused). */
    @Test
    fun alarmSavedWhileTheListIsReadIsInTheNextRead() {
        kidWithWatch()
        val alarms = AlarmRepository(services)
        var first: List<com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm>? = null
        alarms.getAlarms().subscribe { first = it }
        val save = alarms.createAlarm("School bus", things.selectedKid!!.id, "07:30", true, null, "2030-01-07")
        whenIdle { first != null }
        var saved = false
        save.subscribe { saved = true }
        whenIdle { saved }
        var next: List<com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm>? = null
        alarms.getAlarms().subscribe { next = it }
        whenIdle { next != null }
        assertEquals(listOf("School bus"), next!!.map { it.title })
    }

    @Test
    fun taskWithItsRewardIsListedForTheKid() {
        kidWithWatch()
        val tasks = TaskRepository(services)
        val form = TaskScheduleViewModel(app, things, RewardRepository(services), tasks)
        form.loadArguments(Bundle().apply {
            putString("TASK_NAME", "Make the bed")
            putString("REWARD_MESSAGE", "Well done!")
        })
        form.createTask()
        whenIdle { !form.isLoading.get() }

        val list = TaskListViewModel(app, tasks, RewardRepository(services), things)
        list.loadTasks()
        whenIdle { !list.loading.get() }
        val task = list.tasks.single()
        assertEquals("Make the bed", task.title)
        assertEquals(things.selectedKid!!.id, task.thingId)
    }

    @Test
    fun findMyWatchRingsTheWatchAndRemembersTheFind() {
        kidWithWatch()
        val screen = FindMyWatchViewModel(app, bed.buildConfig, things, users)
        assertFalse(screen.isWatchConnected())

        screen.startFindMyWatch()
        whenIdle { screen.isWatchConnected() }

        assertTrue(screen.isWatchConnected())
        assertFalse(screen.activeKidSerial.isNullOrEmpty())
    }

    /** The signed-in parent's new kid Mia, who has no watch yet. */
    private fun newKid() {
        bed.signedInParent(users)
        things.setOnboardingData("Mia", "Daughter", null, 1, 6, 2015)
        things.createKid(app, users.getCachedUserId()).blockingFirst()
        RxAndroidPlugins.reset()
    }

    @Test
    fun watchEnteredByHandIsPairedToTheNewKid() {
        newKid()

        val screen = PairingWatchViewModel(app, LocationRepository(object : AppComponent {
            override fun bluetoothApi() = error("no Bluetooth on manual entry")
        }), users, things, groups)
        screen.readArguments(Bundle().apply {
            putBoolean("KEY_IS_MANUAL_ENTRY_COMPLETED", true)
            putString("KEY_IS_DEVICE_IMEI", "490154203237518")
        })
        whenIdle { screen.errorEvents.value == 12 }

        assertEquals(12, screen.errorEvents.value)
        assertEquals("Mia", screen.phoneContact.msisdn)
        assertEquals(DeviceOnboardingStatus.ONBOARDED, things.kidsList.single().onboardingStatus)
    }

    /** The watch picked from the scan is connected over Bluetooth; the IMEI read from it pairs it to the new kid. */
    @Test
    fun watchFoundOverBluetoothIsPairedByTheImeiItReads() {
        newKid()
        val adapter = BluetoothRegistry.getAdapter2(app)!!
        shadowOf(adapter).setEnabled(true)
        val bluetooth = com.pelvimex.sync_up_bluetooth_sdk.BLEProvider.provideBluetoothApi(app, AppBluetoothScanConfig())
        val scan = bluetooth.scan().subscribe()
        val watch = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:AA:CC").also { shadowOf(it).setName("SKW-01") }
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(0, android.bluetooth.le.ScanResult(watch, null, -40, 0L)) }

        val screen = PairingWatchViewModel(app, LocationRepository(object : AppComponent {
            override fun bluetoothApi() = bluetooth
        }), users, things, groups)
        screen.readArguments(Bundle().apply {
            putParcelable("signal", BluetoothRegistry.signals["SKW-01"])
            putString("ENTER_FROM", "SELECT_WATCH")
        })
        val imei = android.bluetooth.BluetoothGattCharacteristic(ImeiCharacteristic().uuid,
            android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ, android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ)
            .apply { value = "490154203237518".toByteArray() }
        shadowOf(shadowOf(watch).bluetoothGatts.single()).addDiscoverableService(android.bluetooth.BluetoothGattService(java.util.UUID.randomUUID(),
            android.bluetooth.BluetoothGattService.SERVICE_TYPE_PRIMARY).also { it.addCharacteristic(imei) })
        shadowOf(watch).simulateGattConnectionChange(android.bluetooth.BluetoothGatt.GATT_SUCCESS, android.bluetooth.BluetoothProfile.STATE_CONNECTED)
        whenIdle { screen.errorEvents.value == 12 }
        scan.dispose()
        bluetooth.disconnect().blockingAwait()

        assertEquals("490154203237518", screen.phoneContact.imei)
        assertEquals(DeviceOnboardingStatus.ONBOARDED, things.kidsList.single().onboardingStatus)
    }

    @Test
    fun stepsAreShownFromOnboardingAndANewDailyGoalIsKeptForTheKid() {
        kidWithWatch()
        val screen = ActivityViewModel(KidRepository(services, app), things, app)
        screen.loadActivity()
        whenIdle { screen.dailyItems != null && !screen.loading.get() }
        assertEquals(app.getString(R.string.today), screen.title)

        screen.updateGoal(6000)
        whenIdle { !screen.loading.get() }

        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        assertEquals(6000, things.fetchKids(app, users.getCachedUserId()).blockingFirst().single().goals?.dailyActivityGoal)
    }

    @Test
    fun highlightsOfTheKidsWatchAreListed() {
        kidWithWatch()
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        highlights.fetchHighlights().blockingFirst()

        val screen = HighlightsListViewModel(app, highlights, things)
        assertEquals(things.selectedKid!!.id, screen.highlights.single().watchId)
    }

    @Test
    fun refreshRateChosenOnItsScreenIsSavedForTheWatch() {
        kidWithWatch()
        val screen = LocationRateViewModel(app, things, users, bed.buildConfig)
        screen.onRowItemSelected(6)
        screen.commitSelectedRate()
        screen.saveRate()
        whenIdle { !screen.savingFlag.get() }

        assertEquals(3600L, things.selectedKid!!.locationRateInterval)
        assertEquals(Kid.LocationRateType.RATE_1H, things.selectedKid!!.locationRateType)
    }

    @Test
    fun unpairedWatchLeavesTheKidWithoutADevice() {
        kidWithWatch()
        val screen = UnpairWatchViewModel(app, things, users, bed.buildConfig)
        screen.startUnpair()
        whenIdle { screen.snackBarEvents.value == 1 }

        assertEquals(1, screen.snackBarEvents.value)
        assertEquals(null, things.kidsList.single().onboardingStatus)
    }

    @Test
    fun virtualBoundarySavedForTheKidsWatchIsListedForIt() {
        kidWithWatch()
        val boundaries = GeofenceRepository(services, app)
        boundaries.selectedBoundary = VirtualBoundary("", "School", "Elm School", "1 Elm St", LatLng(47.61, -122.33), 300.0, 15.0,
            schedule = null, active = true)
        val screen = GeofenceViewModel(app, boundaries, things, bed.buildConfig)
        screen.loadBoundary()
        screen.saveBoundary()
        whenIdle { !screen.loading.get() }

        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val saved = boundaries.getGeofences(things.selectedKid!!.model).blockingFirst().single()
        assertEquals("School", saved.name)
        assertEquals(300.0, saved.radius, 0.5)
    }

    @Test
    fun boundaryPausedFromItsListIsSavedInactive() {
        kidWithWatch()
        val boundaries = GeofenceRepository(services, app)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        boundaries.createGeofence(VirtualBoundary("", "Park", null, null, LatLng(47.6, -122.3), 600.0, 15.0,
            schedule = null, active = true), things.selectedKid!!.model!!).blockingFirst()
        RxAndroidPlugins.reset()
        val list = GeofenceListViewModel(app, boundaries, things)
        whenIdle { list.virtualBoundaries.value != null }

        list.saveBoundary(false, list.virtualBoundaries.value!!.single())
        whenIdle { list.statusEvent.value == 3 }

        assertEquals(3, list.statusEvent.value)
        assertEquals("Park", list.selectedName)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        assertEquals(false, boundaries.getGeofences(things.selectedKid!!.model).blockingFirst().single().active)
    }

    /** Two fingers on [map] move together, from 400 to 100 pixels apart: the map zooms out. */
    private fun pinchOut(map: View) {
        val start = android.os.SystemClock.uptimeMillis()
        fun event(action: Int, span: Float, pointers: Int) = android.view.MotionEvent.obtain(start, start, action, pointers,
            Array(pointers) { android.view.MotionEvent.PointerProperties().apply { id = it; toolType = android.view.MotionEvent.TOOL_TYPE_FINGER } },
            Array(pointers) { android.view.MotionEvent.PointerCoords().apply { x = map.width / 2f + (if (it == 0) -span else span) / 2; y = map.height / 2f; pressure = 1f } },
            0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0)
        val second = 1 shl android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT
        map.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_DOWN, 400f, 1))
        map.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_POINTER_DOWN or second, 400f, 2))
        for (step in 1..3) map.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_MOVE, 400f - 100f * step, 2))
        map.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_POINTER_UP or second, 100f, 2))
        map.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_UP, 100f, 1))
        settle()
    }

    /**
     * Two boundaries added from the Boundaries tab: a place found by the search, the radius zoomed on the map,
     * then a name (Save with none first marks it required); the platform holds each at its place with the radius shown.
     */
    @Test
    @Config(application = com.valsaro.MainApplication::class, shadows = [TownGeocoder::class])
    fun boundariesAddedFromTheBoundariesTabKeepTheirPlaceAndTheRadiusChosenOnTheMap() {
        kidWithWatch()
        val map = kidsMapWithSheet()
        val tab = kidsTab(map, 4, com.valsaro.kids.fragments.TabVirtualBoundariesFragment::class.java)
        val form = map.requireActivity().findViewById<View>(R.id.add_fragment_container)
        fun add(search: String, zoomOut: Boolean, name: String): Double {
            addSearchedPlace(tab, form, search)
            if (zoomOut) pinchOut(form.findViewById(R.id.supportMapFragment_locationRadiusMap))
            val radius = form.findViewById<android.widget.TextView>(R.id.vbRadiusLabel).text.toString().substringBefore(" ").replace(",", "").toDouble()
            form.findViewById<View>(R.id.primary_btn).performClick()
            whenIdle { form.findViewById<View>(R.id.text_input_edit_text)?.isShown == true }
            form.findViewById<View>(R.id.primary_btn).performClick()
            settle()
            assertEquals(View.VISIBLE, form.findViewById<View>(R.id.image_card_binding).visibility)
            assertTrue(form.findViewById<View>(R.id.text_input_edit_text).isShown)
            form.findViewById<android.widget.EditText>(R.id.text_input_edit_text).setText(name)
            form.findViewById<View>(R.id.primary_btn).performClick()
            whenIdle { map.requireActivity().supportFragmentManager.findFragmentById(R.id.add_fragment_container) == null }
            return radius
        }
        val parkRadius = add("Green Lake", zoomOut = true, name = "Park")
        val schoolRadius = add("Lincoln", zoomOut = false, name = "School")

        val byName = savedBoundaries().associateBy { it.name }
        assertEquals(setOf("Park", "School"), byName.keys)
        assertEquals(47.6806, byName["Park"]!!.latLng.latitude, 1e-4)
        assertEquals(-122.3290, byName["Park"]!!.latLng.longitude, 1e-4)
        assertEquals(47.6615, byName["School"]!!.latLng.latitude, 1e-4)
        assertTrue(parkRadius > 300.0)
        assertEquals(parkRadius, byName["Park"]!!.radius, 1.0)
        assertEquals(schoolRadius, byName["School"]!!.radius, 1.0)
    }

    /** The name screen's "Set active times" shows the times (no "Cancel setup?" dialog) and hides them again; the boundary saves. */
    @Test
    @Config(application = com.valsaro.MainApplication::class, shadows = [TownGeocoder::class])
    fun boundaryNameScreenShowsItsActiveTimesWithoutTheCancelDialogAndSaves() {
        kidWithWatch()
        val map = kidsMapWithSheet()
        val tab = kidsTab(map, 4, com.valsaro.kids.fragments.TabVirtualBoundariesFragment::class.java)
        val activity = map.requireActivity()
        val form = activity.findViewById<View>(R.id.add_fragment_container)
        fun open() = activity.supportFragmentManager.findFragmentById(R.id.add_fragment_container) != null
        addSearchedPlace(tab, form, "Lincoln")
        form.findViewById<View>(R.id.primary_btn).performClick()
        whenIdle { form.findViewById<View>(R.id.text_input_edit_text)?.isShown == true }
        form.findViewById<android.widget.EditText>(R.id.text_input_edit_text).setText("School")
        val times = form.findViewById<View>(R.id.custom_switch_material)
        times.performClick()
        settle()
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue(form.findViewById<View>(R.id.caption_text).isShown)
        times.performClick()
        settle()
        form.findViewById<View>(R.id.primary_btn).performClick()
        whenIdle { !open() }
        assertEquals(listOf("School"), savedBoundaries().map { it.name })
    }

    /** A new boundary's active times, Mon and Tue from 8 AM to 3 PM, set on the name screen's rows and pickers as the window shows them (scrolled to), are saved. */
    @Test
    @Config(application = com.valsaro.MainApplication::class, qualifiers = "w360dp-h640dp-xhdpi", shadows = [TownGeocoder::class])
    // real graphics: the windows in touch mode, as a finger leaves a phone (the picker's hour field then takes no focus)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun boundaryActiveTimesSetOnItsNameScreenAreSaved() {
        kidWithWatch()
        val (_, tab, form) = kidsSheetTab(4, com.valsaro.kids.fragments.TabVirtualBoundariesFragment::class.java)
        addSearchedPlace(tab, form, "Lincoln")
        press(form.findViewById(R.id.primary_btn))
        whenIdle { form.findViewById<View>(R.id.text_input_edit_text)?.isShown == true }
        form.findViewById<android.widget.EditText>(R.id.text_input_edit_text).setText("Library")
        press(form.findViewById(R.id.custom_switch_material))
        settle()
        // the user scrolls the page to each view before tapping it
        fun reach(v: View) = v.apply { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true) }
        tap(reach(showing(form, app.getString(R.string.mon))))
        tap(reach(showing(form, app.getString(R.string.tue))))
        // the start time's row (described "Add start time"), then the end time's ("Add end time")
        for ((row, hour) in listOf(R.id.caption_text to 8, R.id.subtitle_text to 15)) {
            tap(reach(form.findViewById(row)))
            val window = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
            window.findViewById<android.widget.TimePicker>(R.id.timePicker).apply { this.hour = hour; minute = 0 }
            tap(showing(window, app.getString(R.string.done)))
        }
        press(reach(form.findViewById(R.id.primary_btn)))
        whenIdle { savedBoundaries().isNotEmpty() }
        val range = com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.EdgeGeofenceDetectionConfigScheduleRange("08:00", 420)
        assertEquals(listOf(listOf(range, range)), savedBoundaries().map { listOf(it.schedule?.monday, it.schedule?.tuesday) })
    }

    /** The form words a schedule's end by its kind: weekly, one time, or past midnight. */
    @Test
    fun schoolModeFormWordsTheEndOfWeeklyOneTimeAndOvernightSchedules() {
        val form = SchoolModeViewModel(app, SilentScheduleRepository(services), things, bed.buildConfig)
        form.setStartDateTime("2026-03-02", "08:00")
        form.setDuration(7, 0)
        assertEquals("Ends 3:00 PM", form.showEndTime())

        form.onRepeatModeChanged(1)
        assertEquals("Mon, Mar 2, 3:00 PM", form.showEndTime())

        form.setStartDateTime("2026-03-02", "22:30")
        form.setDuration(3, 0)
        assertEquals("1:30 AM (next day)", form.showEndTime())
    }

    @Test
    fun schoolModeScheduleSavedOnItsFormIsListedForTheKid() {
        kidWithWatch()
        val schedules = SilentScheduleRepository(services)
        val form = SchoolModeViewModel(app, schedules, things, bed.buildConfig)
        form.setTitle("School")
        form.setStartTime("8:00 AM")
        form.saveNewSchedule()
        whenIdle { !form.getLoading().get() }

        val list = SchoolModeListViewModel(app, schedules, things)
        list.refreshSchedules()
        whenIdle { !list.loading.get() }
        val saved = list.silentSchedules.single()
        assertEquals("School", saved.title)
        assertEquals("08:00", saved.startTime)
        assertEquals(60, saved.duration)
        assertFalse(list.isEmpty.get())
    }

    /** A schedule's edit is kept when its title is typed back to the stored one: back asks to save it. */
    @Test
    fun schoolModeEditKeepsItsNewDurationWhenTheTitleIsTypedBack() {
        val form = SchoolModeViewModel(app, SilentScheduleRepository(services), things, bed.buildConfig)
        form.getEditMode().set(true)
        form.loadSchedule(SilentScheduleResponse("s1", "u1", "School", "t1", "2026-03-02", "08:00", 60, null, "ACTIVE", "KIDSWATCH", true))
        form.setDuration(2, 0)
        form.formatDuration(true)
        form.setTitle("Schoo")
        form.setTitle("School")
        form.onBackPressed()
        assertEquals(SchoolModeViewModel.STATE_CONFIRM_BACK, form.getStateEvent().value)
    }

    @Test
    fun locationsTheWatchReportedAreShownInItsHistoryByDay() {
        kidWithWatch()
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val kid = things.selectedKid!!
        bed.platform.reportDeviceLocation(kid.model!!, DeviceSensorLocationRequest(
            "47.61".toBigDecimal(), "-122.33".toBigDecimal(), 0.0, 10.0, 0.0, ScheduleDateTimeUtils.formatIsoUtc(Date())
        )).blockingAwait()
        val screen = LocationHistoryViewModel(app, things, history)
        assertTrue(screen.locationsEmpty.get())

        history.fetchLocationHistory(kid)
        whenIdle { !screen.locationsEmpty.get() }
        val day = screen.locationHistory.value!!.values.single()
        assertEquals("47.61".toBigDecimal(), day.first().latitude)
    }

    @Test
    fun presetMessageEditedOnItsScreenIsSentToTheWatch() {
        kidWithWatch()
        val messages = PresetMessageRepository(services)
        val screen = PresetMessageViewModel(app, things, messages, bed.buildConfig)
        // the load's end runs after the list is shown and clears the refresh flag that a save raises: wait for it
        whenIdle { screen.presetMessagesResponse.value != null && !screen.loading.get() }
        val loaded = screen.presetMessagesResponse.value!!.presetMessages
        val edited = listOf(loaded.first().copy(text = "Pick me up at 4")) + loaded.drop(1)

        screen.savePresetMessages(edited)
        whenIdle { !screen.loading.get() }

        val reopened = PresetMessageViewModel(app, things, messages, bed.buildConfig)
        whenIdle { reopened.presetMessagesResponse.value != null }
        assertEquals("Pick me up at 4", reopened.presetMessagesResponse.value!!.presetMessages.first().text)
        assertEquals(loaded.size, reopened.presetMessagesResponse.value!!.presetMessages.size)
    }

    @Test
    fun schoolModeSchedulePausedFromItsListIsSavedPaused() {
        kidWithWatch()
        val schedules = SilentScheduleRepository(services)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        schedules.createSilentSchedule("School", things.selectedKid!!.id!!, "2026-03-02", "08:00", 420, null, "ACTIVE").blockingFirst()
        RxAndroidPlugins.reset()
        val list = SchoolModeListViewModel(app, schedules, things)
        list.refreshSchedules()
        whenIdle { !list.loading.get() }

        list.saveSilentSchedule(list.silentSchedules.single(), false)
        whenIdle { list.actionEvent.value == 3 }

        assertEquals(3, list.actionEvent.value)
        list.refreshSchedules()
        whenIdle { !list.loading.get() }
        assertEquals(false, list.silentSchedules.single().active)
    }

    @Test
    fun cameraTurnedOffInParentalControlsIsSavedOnTheWatch() {
        kidWithWatch()
        val screen = ParentalControlsViewModel(app, things, users, bed.buildConfig)
        screen.camera.set(false)
        screen.onCameraClicked()
        screen.onSaveClicked()
        // the stand-in watch's firmware (1.3.0 and later) takes every control in one call, answered with 6
        whenIdle { screen.navigationState.value == 6 }

        assertEquals(6, screen.navigationState.value)
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        assertEquals(HardwareEnabledResponse.BooleanStatus.FALSE,
            bed.platform.getHardwareEnabled(things.selectedKid!!.model!!).blockingFirst().cameraEnabled)
    }

    @Test
    fun watchPairedByAnotherParentIsRefusedAndItsErrorScreenSaysSo() {
        kidWithWatch()
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        bed.signIn("id-token-of-ben")
        bed.signedInParent(users, "Ben", "15550111")
        things.setOnboardingData("Leo", "Son", null, 1, 6, 2016)
        things.createKid(app, users.getCachedUserId()).blockingFirst()
        RxAndroidPlugins.reset()

        val pairing = PairingWatchViewModel(app, LocationRepository(object : AppComponent {
            override fun bluetoothApi() = error("no Bluetooth on manual entry")
        }), users, things, groups)
        pairing.readArguments(Bundle().apply {
            putBoolean("KEY_IS_MANUAL_ENTRY_COMPLETED", true)
            putString("KEY_IS_DEVICE_IMEI", KIDS_WATCH_IMEI)
        })
        whenIdle { pairing.errorEvents.value == 5 }
        assertEquals(5, pairing.errorEvents.value)

        // the pairing screen answers 5 by opening the error screen with this type
        val screen = PairingErrorViewModel(app, things, users, groups, SharedPrefStore(app), bed.buildConfig)
        screen.loadArguments(Bundle().apply {
            putString("PAIRING_UNSUCCESSFUL_ERROR_TYPE", "REGISTERED_TO_OTHER_USER_ERROR")
            putString("ENTER_FROM", "PAIRING_WATCH")
        })
        assertEquals(app.getString(R.string.pairing_registered_to_other_user_error_title), screen.title)
        assertEquals(app.getString(R.string.call_customer_care), screen.primaryButtonText.get())
    }

    /** Once the watch is paired, the screen's Continue moves on (here to the quick tour). */
    @Test
    fun continueOnThePairedWatchScreenMovesOn() {
        val screen = PairingWatchViewModel(app, LocationRepository(object : AppComponent {
            override fun bluetoothApi() = error("no Bluetooth here")
        }), users, things, groups)
        val root = android.view.LayoutInflater.from(activity()).inflate(R.layout.fragment_pair_watch, null)
        WatchPairingLayoutBinding(object : androidx.databinding.DataBindingComponent {}, root)
            .apply { setViewModel(screen); executePendingBindings() }
        showing(root, app.getString(R.string.continue_text)).performClick()
        assertEquals(22, screen.navigationEvents.value)
    }

    /** The view under [root] that shows [text], as the user finds it. */
    private fun showing(root: View, text: String): View = generateSequence(listOf(root)) { level ->
        level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null }
    }.flatten().first { it is android.widget.TextView && it.text.toString() == text }

    /** The kid map as the home map opens it for the kid's watch, the kid loaded by its view model. */
    private fun kidsMap(withTabSheet: Boolean = false, fix: Boolean = true, beside: (FragmentActivity) -> Unit = {}): Pair<MapFragment, NavHostFragment> {
        val kidId = things.kidsList.first().id
        // the watch's last fix, ten minutes old, where the map centres
        if (fix) bed.server.watchIsAt("Mia", 47.6, -122.3, Date(System.currentTimeMillis() - 600_000))
        // the signed-in parent, as the app's own user repository holds them
        val appUsers = Robolectric.setupService(com.valsaro.core.service.KidsFirebaseMessagingService::class.java).userRepository
        appUsers.fetchUsers().subscribe()
        whenIdle { appUsers.getUser() != null }
        val host = kidsMapHost(CombinedDashboardListItem(null, null, emptyList(), null, null, null, null, kidId, "Mia", "KIDSWATCH",
            inviteId = null, joinedBy = null), activity()) { activity ->
            // the kid's tab sheet that the main screen holds beside the map
            if (withTabSheet) activity.addContentView(com.valsaro.core.views.KidDashboardBottomSheet(activity).apply { id = R.id.bottom_sheet_child_dashboard },
                android.view.ViewGroup.LayoutParams(-1, -1))
            beside(activity)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val map = host.childFragmentManager.primaryNavigationFragment as MapFragment
        whenIdle { MapFragment.getViewModel(map).currentKid?.id == kidId }
        // the kid's top sheet, with the buttons the tests tap, shows once the map has centred on the kid's watch
        val top = map.requireView().findViewById<View>(R.id.top_sheet_kid_info_dashboard)
        whenIdle { top.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, top.visibility)
        return map to host
    }

    /** A watch with no fix yet: the kid map shows the kid's top sheet all the same, and again on return from the kid's settings. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun kidsTopSheetShowsForAWatchWithoutAFixAndAgainBackFromItsSettings() {
        kidWithWatch()
        // the platform's answers on the main thread, as in the app: on the answering thread, a later answer's code 7
        // can take the place of the pending 52 that centres the map and shows the sheet
        RxAndroidPlugins.reset()
        val (map, host) = kidsMap(fix = false)
        // with no place to name (no location sensor), its "Near ..." line names none
        val shown = com.valsaro.core.base.texts(map.requireView().findViewById(R.id.top_sheet_kid_info_dashboard))
        assertTrue(shown.toString(), shown.none { "null" in it })
        press(map.requireView().findViewById(R.id.button6))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.kidProfileSettingsFragment, host.navController.currentDestination!!.id)
        host.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        val top = map.requireView().findViewById<View>(R.id.top_sheet_kid_info_dashboard)
        whenIdle { top.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, top.visibility)
    }

    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun schoolModeToggleOnTheKidsMapFirstOpensItsInfoSheet() {
        kidWithWatch()
        repos.preferences.setUserSetOrFetchedScheduledSchoolModes(true)
        val (map, _) = kidsMap()
        press(map.requireView().findViewById(R.id.button7))
        shadowOf(Looper.getMainLooper()).idle()
        val info = map.childFragmentManager.findFragmentByTag("SilentModeInfoFragment") as com.valsaro.kids.fragments.SilentModeInfoFragment
        // its "Got it" turns school mode on on the watch
        showing(info.requireView(), app.getString(R.string.got_it)).performClick()
        val model = things.kidsList.first().model!!
        var status: HardwareEnabledResponse.AsyncStatus? = null
        var asking = false
        whenIdle {
            if (!asking) {
                asking = true
                bed.platform.getHardwareEnabled(model).subscribe({ status = it.forceSilentModeStatus; asking = false }, { asking = false })
            }
            status == HardwareEnabledResponse.AsyncStatus.TRUE
        }
        assertEquals(HardwareEnabledResponse.AsyncStatus.TRUE, status)
        // the top sheet's school-mode button shows it on
        val button = map.requireView().findViewById<View>(R.id.button7)
        whenIdle { button.isActivated }
        assertTrue(button.isActivated)
    }

    /**
     * The phone turns while the school mode info sheet, the task reward message sheet, the steps goal sheet, the live
     * tracking info sheet or a boundary's active times show: the screen is made again; the sheets come back without
     * what their callers handed them and close, the times come back, and the screen stays.
     */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun aKidsSheetShownWhileThePhoneTurnsClosesAndTheScreenStays() {
        listOf(
            com.valsaro.kids.fragments.SilentModeInfoFragment {},
            com.valsaro.kids.fragments.EditTaskRewardMessageBottomSheetDialogFragment({}, {}),
            com.valsaro.kids.fragments.EditDailyStepsGoalBottomSheetDialogFragment(object : com.valsaro.kids.fragments.ItemCallbacks {
                override fun onDismissRequested() = Unit
                override fun onItemSelected(type: Int) = Unit
            }),
            com.valsaro.kids.fragments.LiveTrackingInfoFragment {},
            com.valsaro.kids.fragments.ActiveTimeSelectionFragment.create(null, object : com.valsaro.kids.fragments.SelectionCallbacks {
                override fun setSelection(selection: app.family.ActiveTimeDetails, isSelected: Boolean) = Unit
                override fun getSelection() = null
            }),
        ).forEach { sheet ->
            val screen = Robolectric.buildActivity(FragmentActivity::class.java).also { activities += it }.setup()
            val dialog = sheet is androidx.fragment.app.DialogFragment
            if (sheet is androidx.fragment.app.DialogFragment) sheet.show(screen.get().supportFragmentManager, "sheet")
            // the times in the activity's window, under a navigation host as on the boundary's name screen
            else NavHostFragment().let { nav ->
                screen.get().supportFragmentManager.beginTransaction().add(nav, "nav").setPrimaryNavigationFragment(nav).add(android.R.id.content, sheet, "sheet").commit()
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(sheet.requireView().isShown)
            screen.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(sheet.javaClass.simpleName, !dialog, screen.get().supportFragmentManager.findFragmentByTag("sheet")?.view?.isShown == true)
            assertFalse(screen.get().isFinishing)
        }
    }

    /** The top sheet's call and text buttons open the phone's dialer and messaging app on the watch's number; its video call button shows. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun callAndTextButtonsOnTheKidsMapOpenThePhonesDialerAndMessagesOnTheWatchsNumber() {
        kidWithWatch()
        bed.server.watchHasLine(KIDS_WATCH_IMEI, "12065550123")
        val (map, _) = kidsMap()
        val started = shadowOf(map.requireActivity())
        fun opened(button: Int) = press(map.requireView().findViewById(button))
            .let { started.nextStartedActivity.run { listOf(action, data!!.scheme, data!!.schemeSpecificPart) } }
        assertEquals(listOf(Intent.ACTION_DIAL, "tel", "(206) 555-0123"), opened(R.id.button2))
        assertEquals(listOf(Intent.ACTION_SENDTO, "sms", "(206) 555-0123"), opened(R.id.button5))
        // the watch's firmware takes video calls: the sheet's video call button shows beside them
        val video = map.requireView().findViewById<View>(R.id.button10)
        whenIdle { video.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, video.visibility)
    }

    /** The top sheet's find-my-watch button opens the watch's find screen. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun findMyWatchButtonOnTheKidsMapOpensTheFindScreen() {
        kidWithWatch()
        val (map, host) = kidsMap()
        press(map.requireView().findViewById(R.id.button_find_my_watch_top_sheet))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.watchFindFragment, host.navController.currentDestination!!.id)
    }

    /** What the kid map's top sheet [button] opens over the map in the activity's overlay container, and the graph shown there. */
    private fun overlayOpenedBy(map: MapFragment, button: Int): Pair<androidx.fragment.app.Fragment, androidx.navigation.NavController> {
        val activity = map.requireActivity()
        activity.addContentView(android.widget.FrameLayout(activity).apply { id = R.id.add_fragment_container }, android.view.ViewGroup.LayoutParams(-1, -1))
        map.requireView().findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val overlay = activity.supportFragmentManager.findFragmentByTag("OverlayContainerFragment")!!
        return overlay to (overlay.childFragmentManager.findFragmentById(R.id.nav_host_fragment_overlay_container) as NavHostFragment).navController
    }

    /** The kid map's tutorial button opens the child tutorial over the map with the parent's admin flag; its close ends it. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun tutorialFromTheKidsMapShowsTheChildDashboardTutorialUntilClosed() {
        kidWithWatch()
        val (map, _) = kidsMap()
        val activity = map.requireActivity()
        val (overlay, tutorial) = overlayOpenedBy(map, R.id.button9)
        assertEquals(R.id.tutorialChildDashboardFragment, tutorial.currentDestination!!.id)
        assertEquals(View.VISIBLE, overlay.requireView().findViewById<View>(R.id.button_contact).visibility)

        overlay.requireView().findViewById<View>(R.id.img_hero).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("OverlayContainerFragment"))
    }

    /** The kid map's highlights button opens the highlights over the map. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun highlightsButtonOnTheKidsMapOpensTheHighlights() {
        kidWithWatch()
        val (map, host) = kidsMap()
        val (overlay, highlights) = overlayOpenedBy(map, R.id.button4)
        assertEquals(R.id.highlightsYearInReviewFragment, highlights.currentDestination!!.id)
        // the first page's button: the kid's highlights in the overlay's place
        overlay.requireView().findViewById<View>(R.id.fragment_highlight_year_in_review_txt_year_in_review).performClick()
        val activity = map.requireActivity()
        whenIdle { activity.supportFragmentManager.findFragmentByTag("HighlightsDashBoardFragment")?.isResumed == true }
        // back leaves them; the kid map stays the graph's page
        activity.onBackPressedDispatcher.onBackPressed()
        whenIdle { activity.supportFragmentManager.findFragmentByTag("HighlightsDashBoardFragment") == null }
        assertEquals(R.id.map_kids, host.navController.currentDestination?.id)
    }

    /** The top sheet's live-tracking button puts the kid's watch into live tracking on the platform. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun liveTrackingButtonOnTheKidsMapPutsTheWatchIntoLiveTracking() {
        kidWithWatch()
        val (map, _) = kidsMap()
        press(map.requireView().findViewById(R.id.button8))
        val kid = things.kidsList.first()
        var mode: TrackingModeData.TrackingMode? = null
        var asking = false
        whenIdle {
            if (!asking) {
                asking = true
                things.getTrackingRate(kid, kid.model!!).subscribe({ mode = it.second.trackingMode; asking = false }, { asking = false })
            }
            mode == TrackingModeData.TrackingMode.LIVE
        }
        assertEquals(TrackingModeData.TrackingMode.LIVE, mode)
    }

    /** The top sheet's live-tracking button waits while the watch is asked to track live; pressed again once it shows live
     *  tracking on, after the kids list is polled again, it stops the watch's live tracking. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun liveTrackingButtonPressedAgainStopsTheWatchsLiveTracking() {
        kidWithWatch()
        val (map, _) = kidsMap()
        val live = map.requireView().findViewById<View>(R.id.button8)
        val model = things.kidsList.first().model!!
        var mode: TrackingModeData.TrackingMode? = null
        var asking = false
        fun modeIs(want: TrackingModeData.TrackingMode): Boolean {
            if (!asking) {
                asking = true
                bed.platform.getTrackingRate(model).subscribe({ mode = it.trackingMode; asking = false }, { asking = false })
            }
            return mode == want
        }
        press(live)
        assertFalse(live.isEnabled)
        whenIdle { modeIs(TrackingModeData.TrackingMode.LIVE) && live.isActivated && live.isEnabled }
        // the kids list is polled again within 30 s: the kid, as the platform lists it, still tracks live
        val kids = MapFragment.getViewModel(map).getKidsWatchThingList()
        val listed = kids.value
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))
        whenIdle { kids.value !== listed }
        settle()
        press(live)
        whenIdle { modeIs(TrackingModeData.TrackingMode.NORMAL) }
        assertEquals(TrackingModeData.TrackingMode.NORMAL, mode)
    }

    /** The top sheet's locate button asks the watch where it is; the next poll of the kids shows the fix as just taken. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun locateButtonOnTheKidsMapShowsTheWatchsFreshPosition() {
        kidWithWatch()
        bed.server.watchIsAt("Mia", 47.6, -122.3, Date(System.currentTimeMillis() - 600_000))
        val (map, _) = kidsMap()
        val sheet = map.requireView()
        val label = sheet.findViewById<android.widget.TextView>(R.id.textView_lastUpdated)
        assertEquals(app.getString(R.string.minutes_ago, "10"), label.text)
        val asked = System.currentTimeMillis()
        press(sheet.findViewById(R.id.image4))
        whenIdle { bed.server.watchFixedAt("Mia")!! >= asked }
        // the kids list is polled again within 30 s
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))
        whenIdle { label.text == app.getString(R.string.updated_just_now) }
        assertEquals(app.getString(R.string.updated_just_now), label.text)
        // the spinner gives way to the locate button again once the fresh fix is shown
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.image4).visibility)
    }

    /** A kid without an avatar is marked on the kid map by the initial of its name, drawn in white on the marker. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun kidWithoutAnAvatarIsMarkedOnTheKidsMapByItsInitial() {
        kidWithWatch()
        val (map, _) = kidsMap()
        var google: com.google.android.gms.maps.GoogleMap? = null
        map.requireView().findViewById<com.google.android.gms.maps.MapView>(R.id.map_kids).getMapAsync { google = it }
        // the watch's fix comes with the kids list that the map's view model fetches, and with it the kid's marker
        whenIdle { google?.markers.orEmpty().any { it.tag != null } }
        val icon = google!!.markers.first { it.tag != null }.icon.getBitmap(app)
        assertTrue((0 until icon.width).any { x -> (0 until icon.height).any { y -> android.graphics.Color.green(icon.getPixel(x, y)) > 0xC0 } })
    }

    /** The map's settings button opens the kid settings hub, each of whose rows opens its screen. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun kidSettingsOpenedFromTheKidsMapReachEachOfTheirScreens() {
        kidWithWatch()
        val (map, host) = kidsMap(withTabSheet = true)
        val tabs = map.requireActivity().findViewById<View>(R.id.bottom_sheet_child_dashboard)
        whenIdle { tabs.visibility == View.VISIBLE }
        map.requireView().findViewById<View>(R.id.button6).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.kidProfileSettingsFragment, host.navController.currentDestination!!.id)
        // the kid's tab sheet is not left over the settings
        assertEquals(View.GONE, tabs.visibility)
        val rows = mapOf(R.id.layout_five to R.id.EditKidProfileFragment, R.id.layout_three to R.id.parentalControlsFragment,
            R.id.layout_six to R.id.soundsSettingsFragment, R.id.layout_four to R.id.presetMessagesFragment,
            R.id.layout_two to R.id.locationRefreshSettingsFragment, R.id.layout_seven to R.id.watchInfoFragment,
            R.id.layout_one to R.id.watchFindFragment)
        for ((row, screen) in rows) {
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(row).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen, host.navController.currentDestination!!.id)
            host.navController.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Preset messages from the kid's settings: in edit mode, + opens the new message's screen. */
    @Test
    @Config(application = com.valsaro.MainApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun presetMessagesPlusInEditModeOpensTheNewMessagesScreen() {
        kidWithWatch()
        val (map, host) = kidsMap(withTabSheet = true)
        map.requireView().findViewById<View>(R.id.button6).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.layout_four).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        whenIdle { (screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.device_list).adapter?.itemCount ?: 0) > 0 }
        press(showing(screen, app.getString(R.string.edit)))
        press(screen.findViewById(R.id.add_button))
        assertEquals(R.id.addPresetMessage, host.navController.currentDestination!!.id)
    }

    /** The kid map with what the main screen holds beside it: the kid's tab sheet and the container its forms open in. */
    /** The Boundaries tab's add button, then the search's first place picked. */
    private fun addSearchedPlace(tab: androidx.fragment.app.Fragment, form: View, search: String) {
        tab.requireView().findViewById<View>(R.id.add_button).performClick()
        settle()
        form.findViewById<android.widget.EditText>(R.id.textInputEditText_locationSearchBar).apply { requestFocus(); setText(search) }
        val results = form.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView_searchedOrSavedPlaces)
        whenIdle { results.childCount > 0 }
        results.getChildAt(0).performClick()
        settle()
    }

    private fun savedBoundaries(): List<VirtualBoundary> {
        var list: List<VirtualBoundary>? = null
        GeofenceRepository(services, app).getGeofences().subscribe({ list = it }, { list = emptyList() }); whenIdle { list != null }; return list!!
    }

    private fun kidsMapWithSheet() = kidsMap(withTabSheet = true) { a ->
        a.addContentView(android.widget.FrameLayout(a).apply { id = R.id.add_fragment_container }, android.view.ViewGroup.LayoutParams(-1, -1))
    }.first

    /** A second of the main looper's time: the screens' transitions and the replies that arrived. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    /** The kid sheet's tab [index] selected; its screen. */
    private fun <T : androidx.fragment.app.Fragment> kidsTab(map: MapFragment, index: Int, type: Class<T>): T {
        val tabs = { map.requireActivity().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout_content) }
        whenIdle { tabs().tabCount > index }
        tabs().getTabAt(index)!!.select()
        settle()
        return map.childFragmentManager.fragments.filterIsInstance(type).single()
    }

    /** The kid map with its tab sheet and tab [index] selected: the map, the tab's screen and the container its forms open in. */
    private fun <T : androidx.fragment.app.Fragment> kidsSheetTab(index: Int, type: Class<T>): Triple<MapFragment, T, View> {
        val map = kidsMapWithSheet()
        return Triple(map, kidsTab(map, index, type), map.requireActivity().findViewById(R.id.add_fragment_container))
    }

    /** A list's rows, laid out as the screen would. */
    private fun rows(list: androidx.recyclerview.widget.RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 720, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Alarms added on the Alarms tab: repeat with no day ticked only marks the days; each saved alarm is listed, on, on its days. */
    @Test
    @Config(application = com.valsaro.MainApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun alarmsAddedOnTheAlarmsTabAreListedOnAndRingOnTheDaysTicked() {
        kidWithWatch()
        val (map, tab, form) = kidsSheetTab(3, com.valsaro.kids.fragments.TabAlarmsFragment::class.java)
        val saved = { var list: List<com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm>? = null
            AlarmRepository(services).getAlarms().subscribe { list = it }; whenIdle { list != null }; list!! }
        tab.requireView().findViewById<View>(R.id.fab).performClick()
        settle()
        press(form.findViewById(R.id.entertainment_switch))
        press(form.findViewById(R.id.primary_btn))
        settle()
        assertEquals(View.VISIBLE, (form.findViewById<View>(R.id.imageview_contactNameRequired).parent as View).visibility)
        assertTrue(saved().isEmpty())

        press(form.findViewById(R.id.monday_check_box))
        press(form.findViewById(R.id.wednesday_check_box))
        form.findViewById<android.widget.EditText>(R.id.message_input).setText("Wake up")
        settle()
        press(form.findViewById(R.id.primary_btn))
        val list = tab.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_alarm_list)
        // the first alarm listed, as the user sees it before adding the next
        whenIdle { map.requireActivity().supportFragmentManager.findFragmentById(R.id.add_fragment_container) == null && list.adapter?.itemCount == 1 }
        tab.requireView().findViewById<View>(R.id.fab).performClick()
        settle()
        form.findViewById<android.widget.EditText>(R.id.message_input).setText("Piano")
        press(form.findViewById(R.id.primary_btn))
        whenIdle { list.adapter?.itemCount == 2 }

        assertEquals(2, list.adapter!!.itemCount)
        // the one-time alarm's row shows its title with its day
        assertTrue(rows(list).flatMap { com.valsaro.ProgramRun.texts(it) }.any { it.startsWith("Piano, ") })
        val alarms = saved()
        assertEquals(listOf(true, true), alarms.map { it.active })
        assertEquals(listOf(false, true, false, true, false, false, false), alarms.single { it.title == "Wake up" }.repeatingSchedule!!
            .run { listOf(sunday, monday, tuesday, wednesday, thursday, friday, saturday) })
    }

    /** History > Locations on the kid's sheet lists the days of the watch's fixes; today's opens them on the day map's pages. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun dayInTheLocationHistoryOpensItsFixesOnTheDayMap() = com.valsaro.atMidday {
        kidWithWatch()
        val map = kidsMapWithSheet()
        val history = kidsTab(map, 5, com.valsaro.kids.fragments.TabHistoryFragment::class.java).requireView()
        history.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout_communicationOrLocation).getTabAt(1)!!.select()
        whenIdle { runCatching { showing(history, app.getString(R.string.today)) }.isSuccess }
        var row = showing(history, app.getString(R.string.today))
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        settle()
        // the day map's pages, one a fix, laid out in the overlay
        val pager = map.requireActivity().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager_selectionLocation)
        whenIdle { (pager.getChildAt(0) as android.view.ViewGroup).childCount > 0 }
        assertTrue((pager.getChildAt(0) as android.view.ViewGroup).childCount > 0)
    }

    /** A tap on the view a user sees: it, or the first clickable view holding it. */
    private fun tap(v: View) = press(generateSequence(v) { it.parent as? View }.first { it.isClickable })

    /** School-mode schedules added on the School mode tab: Save with no name marks the name in error; each named one is
     *  listed and saved on its two days; its row's switch pauses it. */
    @Test
    @Config(application = com.valsaro.MainApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun schoolModeSchedulesAddedOnTheirTabAreListedAndPausedThere() {
        kidWithWatch()
        val map = kidsMapWithSheet()
        val tab = kidsTab(map, 2, com.valsaro.kids.fragments.TabSchoolModeFragment::class.java).requireView()
        val form = map.requireActivity().findViewById<View>(R.id.add_fragment_container)
        val list = tab.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_school_mode_list)
        // the name field in its error state, with the required mark
        val required = { form.findViewById<View>(R.id.input_tabs_phone_number).isActivated &&
            generateSequence(form.findViewById<View>(R.id.imageview_contactNameRequired)) { it.parent as? View }.all { it.visibility == View.VISIBLE } }
        tab.findViewById<View>(R.id.add_button).performClick()
        settle()
        assertFalse(required())
        generateSequence(showing(form, app.getString(R.string.save))) { it.parent as? View }.first { it.isClickable }.performClick()
        settle()
        assertTrue(required())
        assertTrue(savedSchedules().isEmpty())

        for ((n, name) in listOf("Math class", "Swim class").withIndex()) {
            if (n > 0) { tab.findViewById<View>(R.id.add_button).performClick(); settle() }
            form.findViewById<android.widget.EditText>(R.id.input_tabs_phone_number).setText(name)
            tap(showing(form, app.getString(R.string.mon)))
            tap(showing(form, app.getString(R.string.wed)))
            settle()
            tap(showing(form, app.getString(R.string.save)))
            whenIdle { rows(list).size == n + 1 }
        }
        assertEquals(listOf("Math class", "Swim class"), savedSchedules().map { it.title })
        assertEquals(listOf(true, true), savedSchedules().map { it.recurringSchedule?.run { monday == true && wednesday == true } })

        val row = rows(list).single { "Swim class" in com.valsaro.core.base.texts(it) }
        row.findViewById<View>(R.id.toggle_pause_ssm).apply { isPressed = true; press(this); isPressed = false }
        whenIdle { savedSchedules().single { it.title == "Swim class" }.active == false }
        assertEquals(listOf(true, false), savedSchedules().map { it.active })
    }

    /** A school-mode schedule opened from its tab: the edit screen's bottom button says Delete and asks to delete the schedule. */
    @Test
    @Config(application = com.valsaro.MainApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun schoolModeScheduleOpenedFromItsTabOffersItsDeletion() {
        kidWithWatch()
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        SilentScheduleRepository(services).createSilentSchedule("Swim practice", things.selectedKid!!.id!!, "2026-03-02", "16:00", 60, null, "ACTIVE").blockingFirst()
        RxAndroidPlugins.reset()
        val (_, tab, form) = kidsSheetTab(2, com.valsaro.kids.fragments.TabSchoolModeFragment::class.java)
        val list = tab.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_school_mode_list)
        whenIdle { rows(list).size == 1 }
        tap(showing(list, "Swim practice"))
        settle()
        tap(showing(form, app.getString(R.string.delete)))
        settle()
        val asked = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.delete_schedule_school_mode_title, "Swim practice"), com.valsaro.ProgramRun.texts(asked.window!!.decorView).first())
        // left unanswered, the app's one dialog at a time would keep the next one from showing
        asked.dismiss()
    }

    /** The kid's school-mode schedules, as the platform holds them. */
    private fun savedSchedules(): List<com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse> {
        var got: List<com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode.SilentScheduleResponse>? = null
        SilentScheduleRepository(services).getSilentScheduleList(things.selectedKid!!.id!!).subscribe { got = it }; whenIdle { got != null }; return got!!
    }

    /** The school-mode [form]'s field whose text [field] takes, tapped: its dialog's time picker, whole in its window, set to [hour] o'clock, then [button]. */
    private fun pick(form: View, field: (String) -> Boolean, hour: Int, button: Int) {
        tap(showing(form, com.valsaro.ProgramRun.texts(form).first(field)))
        settle()
        val window = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        fun views(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        val picker = views(window).filterIsInstance<android.widget.TimePicker>().single()
        // the picker wholly in the dialog's window
        val r = android.graphics.Rect()
        assertTrue("picker not shown: $picker", picker.isShown && picker.getGlobalVisibleRect(r) && r.width() == picker.width && r.height() == picker.height &&
            r.height() > 0 && android.graphics.Rect(0, 0, window.width, window.height).contains(r))
        picker.hour = hour; picker.minute = 0
        press(views(window).first { it is android.widget.TextView && it.text.toString() == app.getString(button) })
        settle()
    }

    /** A new school-mode schedule's start (8 AM) and length (2 h), chosen on the pickers of their dialogs as shown in the window, are saved. */
    @Test
    @Config(application = com.valsaro.MainApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun schoolModeStartAndLengthChosenOnTheirPickersAreSaved() {
        kidWithWatch()
        val (_, tab, form) = kidsSheetTab(2, com.valsaro.kids.fragments.TabSchoolModeFragment::class.java)
        tab.requireView().findViewById<View>(R.id.add_button).performClick()
        settle()
        form.findViewById<android.widget.EditText>(R.id.input_tabs_phone_number).setText("Math class")
        tap(showing(form, app.getString(R.string.mon)))
        pick(form, { it.endsWith("AM") || it.endsWith("PM") }, 8, R.string.confirm)
        pick(form, { it.contains(" hr ") }, 2, R.string.save)
        tap(showing(form, app.getString(R.string.save)))
        whenIdle { savedSchedules().isNotEmpty() }
        assertEquals(listOf("08:00" to 120), savedSchedules().map { it.startTime to it.duration })
    }

    /**
     * A one-time school-mode schedule on a form taller than the window: dragged up, the form shows its Repeat / One time
     * tabs whole; One time, tomorrow 10 AM for 1 h on the pickers, Save: the schedule is saved for that day, not weekly.
     */
    @Test
    @Config(application = com.valsaro.MainApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun oneTimeSchoolModeScheduleMadeBelowTheFormsFoldIsSavedForItsDay() {
        kidWithWatch()
        val (_, tab, form) = kidsSheetTab(2, com.valsaro.kids.fragments.TabSchoolModeFragment::class.java)
        tab.requireView().findViewById<View>(R.id.add_button).performClick()
        settle()
        form.findViewById<android.widget.EditText>(R.id.input_tabs_phone_number).setText("Dentist")
        // a finger drags the form up by half the window
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to 900f, android.view.MotionEvent.ACTION_MOVE to 700f, android.view.MotionEvent.ACTION_MOVE to 500f,
            android.view.MotionEvent.ACTION_MOVE to 300f, android.view.MotionEvent.ACTION_UP to 300f).forEachIndexed { i, (action, y) ->
            form.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40L * i, action, 360f, y, 0)) }
        settle()
        val tabs = form.findViewById<View>(R.id.tab)
        val r = android.graphics.Rect().also { tabs.getGlobalVisibleRect(it) }
        assertEquals("the height of the Repeat / One time tabs shown in the window", tabs.height, r.height())
        tap(showing(tabs, app.getString(R.string.tab_one_time)))
        // the start's dialog: tomorrow on its date picker, 10 AM on its time picker, Confirm
        tap(showing(form, com.valsaro.ProgramRun.texts(form).first { it.endsWith("AM") || it.endsWith("PM") }))
        settle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        val tomorrow = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, 1) }
        dialog.findViewById<android.widget.DatePicker>(R.id.date_picker).updateDate(tomorrow.get(java.util.Calendar.YEAR),
            tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH))
        dialog.findViewById<android.widget.TimePicker>(R.id.timePicker).apply { hour = 10; minute = 0 }
        press(showing(dialog, app.getString(R.string.confirm)))
        settle()
        pick(form, { it.contains(" hr ") }, 1, R.string.save)
        tap(showing(form, app.getString(R.string.save)))
        whenIdle { savedSchedules().isNotEmpty() }
        assertEquals(listOf(listOf(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(tomorrow.time), "10:00", 60, null)),
            savedSchedules().map { listOf(it.startDate, it.startTime, it.duration, it.recurringSchedule) })
    }

    /** A boundary opened from the Boundaries tab, renamed on its screen and saved by the toolbar's Save, is saved under the new name. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun boundaryRenamedFromTheBoundariesTabIsSavedUnderItsNewName() {
        val (_, form) = boundaryRenamedOnItsScreen("Park", "City park")
        press(form.findViewById(R.id.button_action))
        whenIdle { savedBoundaries().map { it.name } == listOf("City park") }
        assertEquals(listOf("City park"), savedBoundaries().map { it.name })
    }

    /** Back pressed while a renamed boundary is saved asks whether to save; the saved rename closes the screen, and its question with it. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun boundaryScreenClosedByItsSaveTakesTheSaveQuestionAlong() {
        val (map, form) = boundaryRenamedOnItsScreen("Park", "City park")
        val activity = map.requireActivity()
        val question = { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // the platform answers the save after the user has pressed back
        bed.server.answeringAfter {
            press(form.findViewById(R.id.button_action))
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(question() != null)
        }
        whenIdle { activity.supportFragmentManager.findFragmentById(R.id.add_fragment_container) == null }
        assertEquals(listOf("City park"), savedBoundaries().map { it.name })
        assertEquals(null, question())
    }

    /** A boundary with active times (Mondays 8:00 for 420 minutes) renamed on its screen keeps its times' length. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun boundaryRenamedFromTheBoundariesTabKeepsItsActiveTimesLength() {
        val monday = com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.EdgeGeofenceDetectionConfigScheduleRange("08:00", 420)
        val (_, form) = boundaryRenamedOnItsScreen("School", "High school",
            com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.EdgeGeofenceDetectionConfigSchedule(
                monday, null, null, null, null, null, null))
        press(form.findViewById(R.id.button_action))
        whenIdle { savedBoundaries().map { it.name } == listOf("High school") }
        assertEquals(listOf(420), savedBoundaries().map { it.schedule?.monday?.duration })
    }

    /**
     * The kid's boundary [name] (active at the times of [schedule]), opened from the Boundaries tab of the kid map's sheet
     * and renamed [newName] on its screen, not saved yet: the kid map and the boundary's screen.
     */
    private fun boundaryRenamedOnItsScreen(name: String, newName: String,
        schedule: com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.EdgeGeofenceDetectionConfigSchedule? = null): Pair<MapFragment, View> {
        kidWithWatch()
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        GeofenceRepository(services, app).createGeofence(VirtualBoundary("", name, null, null, LatLng(47.6, -122.3), 600.0, 15.0,
            schedule = schedule, active = true), things.selectedKid!!.model!!).blockingFirst()
        RxAndroidPlugins.reset()
        val (map, tab, form) = kidsSheetTab(4, com.valsaro.kids.fragments.TabVirtualBoundariesFragment::class.java)
        val list = tab.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView_virtualBoundaryList)
        whenIdle { list.adapter?.itemCount == 1 }
        settle()
        press(generateSequence(showing(list, name)) { it.parent as? View }.first { it.isClickable })
        settle()
        form.findViewById<android.widget.EditText>(R.id.text_input_edit_text).setText(newName)
        return map to form
    }

    /** Tasks of the kid, each rewarded "Well done!", as the add-task screens save them. */
    private fun kidsTasks(vararg names: String) = names.forEach { name ->
        TaskScheduleViewModel(app, things, RewardRepository(services), TaskRepository(services)).run {
            loadArguments(Bundle().apply { putString("TASK_NAME", name); putString("REWARD_MESSAGE", "Well done!") })
            createTask()
            whenIdle { !isLoading.get() }
        }
    }

    /** The Tasks tab of the kid map's sheet, its list and the container the task screens open in. */
    private fun tasksTab(): Pair<androidx.recyclerview.widget.RecyclerView, View> {
        val (_, tab, form) = kidsSheetTab(1, com.valsaro.kids.fragments.TabTasksFragment::class.java)
        return tab.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_task_list) to form
    }

    /** A task renamed on its details screen from the Tasks tab, then another deleted there: the tab lists what is left, as saved. */
    @Test
    @Config(application = com.valsaro.MainApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun tasksEditedOrDeletedFromTheTasksTabAreListedAsSaved() {
        kidWithWatch()
        kidsTasks("Make the bed", "Feed the cat")
        val (list, form) = tasksTab()
        val listed = { rows(list).map { com.valsaro.core.base.texts(it).first() } }
        whenIdle { listed().size == 2 }

        rows(list).single { "Make the bed" in com.valsaro.core.base.texts(it) }.performClick()
        settle()
        form.findViewById<android.widget.EditText>(R.id.input_field).setText("Tidy the room")
        press(form.findViewById(R.id.radioButton_way_to_go))
        form.findViewById<View>(R.id.button_action).performClick()
        whenIdle { "Tidy the room" in listed() }
        assertEquals(listOf("Tidy the room", "Feed the cat"), listed())

        rows(list).single { "Feed the cat" in com.valsaro.core.base.texts(it) }.performClick()
        settle()
        // the button that deletes the task says so
        assertEquals(app.getString(R.string.delete), form.findViewById<android.widget.TextView>(R.id.primary_button).text)
        form.findViewById<View>(R.id.primary_button).performClick()
        settle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        whenIdle { listed().size == 1 }
        assertEquals(listOf("Tidy the room"), listed())
    }

    /** A task made from the Tasks tab with "set a time" on, repeated on Monday: it is listed with its pause switch. */
    @Test
    @Config(application = com.valsaro.MainApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun recurringTaskMadeOnTheScheduleScreenIsListedWithItsPauseSwitch() {
        kidWithWatch()
        val (_, tab, form) = kidsSheetTab(1, com.valsaro.kids.fragments.TabTasksFragment::class.java)
        val list = tab.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_task_list)
        tab.requireView().findViewById<View>(R.id.floating_action_button).performClick()
        settle()
        // a suggested task, named on its details screen, then on to the schedule screen
        rows(form.findViewById(R.id.recycler_view_task_list)).first().performClick()
        settle()
        form.findViewById<android.widget.EditText>(R.id.input).setText("Walk the dog")
        settle()
        press(form.findViewById(R.id.primary_btn))
        settle()
        press(form.findViewById(R.id.info_two))
        settle()
        form.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab).getTabAt(0)!!.select()
        press(form.findViewById(R.id.ny_cart_past))
        settle()
        press(form.findViewById(R.id.primary_btn))
        whenIdle { rows(list).size == 1 }
        assertEquals(View.VISIBLE, rows(list).single().findViewById<View>(R.id.toggle_pause_task).visibility)
    }

    /** A one-time task made from the Tasks tab: its schedule form, taller than the window, scrolls its One time tab wholly
     *  into the window; tomorrow at 10 AM picked there is the task's one-time schedule. */
    @Test
    @Config(application = com.valsaro.MainApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
    fun oneTimeTaskMadeOnTheScheduleScreenIsSavedForItsDayAndTime() {
        kidWithWatch()
        val (_, tab, form) = kidsSheetTab(1, com.valsaro.kids.fragments.TabTasksFragment::class.java)
        press(tab.requireView().findViewById(R.id.floating_action_button))
        settle()
        press(form.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_task_list).getChildAt(0))
        settle()
        form.findViewById<android.widget.EditText>(R.id.input).setText("Dentist visit")
        settle()
        press(form.findViewById(R.id.primary_btn))
        settle()
        press(form.findViewById(R.id.info_two))
        settle()
        // the user swipes the form up until the One time tab shows whole
        val oneTime = form.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab).getTabAt(1)!!.view
        oneTime.requestRectangleOnScreen(android.graphics.Rect(0, 0, oneTime.width, oneTime.height), true)
        settle()
        val r = android.graphics.Rect()
        assertTrue("One time shows $r of its ${oneTime.height} px", oneTime.getGlobalVisibleRect(r) && r.height() == oneTime.height)
        press(oneTime)
        press(form.findViewById(R.id.task_recent_milestone_val))
        settle()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        val tomorrow = java.time.LocalDate.now().plusDays(1)
        picker.findViewById<android.widget.DatePicker>(R.id.date_picker).updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth)
        picker.findViewById<android.widget.TimePicker>(R.id.timePicker).apply { hour = 10; minute = 0 }
        press(picker.findViewById(R.id.third_button))
        settle()
        press(form.findViewById(R.id.primary_btn))
        val saved = { var tasks: List<com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task>? = null
            TaskRepository(services).fetchTasks().subscribe { tasks = it }; whenIdle { tasks != null }; tasks!! }
        whenIdle { saved().isNotEmpty() }
        assertEquals(listOf("Dentist visit" to (tomorrow.toString() to "10:00")),
            saved().map { it.title to it.scheduleSingle?.run { startDate to startTime.take(5) } })
    }

    /** An own reward message typed in the reward sheet of a task's details screen is the task's message once saved. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun ownRewardMessageTypedForATaskIsSavedAsItsMessage() {
        kidWithWatch()
        kidsTasks("Make the bed")
        val (list, form) = tasksTab()
        whenIdle { rows(list).size == 1 }
        rows(list).single().performClick()
        settle()
        // the task's own message "Well done!" is shown with the link that edits it
        form.findViewById<View>(R.id.title_text).performClick()
        settle()
        fun views(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        val sheet = views(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
        sheet.filterIsInstance<android.widget.EditText>().single().setText("Proud of you!")
        sheet.single { it is android.widget.Button && it.text == app.getString(R.string.done) }.performClick()
        settle()
        form.findViewById<View>(R.id.button_action).performClick()
        val message = { var saved: String? = null
            TaskRepository(services).fetchTasks().subscribe { saved = it.single().message }; whenIdle { saved != null }; saved }
        whenIdle { message() == "Proud of you!" }
        assertEquals("Proud of you!", message())
    }

    /** Two preset messages added on their screen from the kid's settings are listed there and saved for the watch; the second one edited there alone. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun presetMessagesAddedOnTheirScreenAreListedAndSavedForTheWatch() {
        kidWithWatch()
        val (map, host) = kidsMap()
        val screen = { host.childFragmentManager.primaryNavigationFragment!!.requireView() }
        val saved = { var texts: List<String>? = null
            PresetMessageRepository(services).getPresetMessages(things.selectedKid!!.id).subscribe { texts = it.presetMessages.map { m -> m.text } }
            whenIdle { texts != null }; texts!! }
        val before = saved()
        map.requireView().findViewById<View>(R.id.button6).performClick()
        settle()
        screen().findViewById<View>(R.id.layout_four).performClick()
        whenIdle { screen().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.device_list)?.adapter?.itemCount == before.size }
        screen().findViewById<View>(R.id.second_button).performClick()
        val added = listOf("Home by 6", "Bring your jacket")
        for ((n, text) in added.withIndex()) {
            screen().findViewById<View>(R.id.add_button).performClick()
            settle()
            screen().findViewById<android.widget.EditText>(R.id.input_field).setText(text)
            screen().findViewById<View>(R.id.button_action).performClick()
            settle()
            // the list is saved as each message comes back to it
            whenIdle { saved().size == before.size + n + 1 }
        }

        assertEquals(before.size + 2, screen().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.device_list).adapter!!.itemCount)
        assertEquals(before + added, saved())

        // the second one edited from the list: only it changes
        screen().findViewById<View>(R.id.second_button).performClick()
        rows(screen().findViewById(R.id.device_list)).single { "Bring your jacket" in com.valsaro.core.base.texts(it) }.findViewById<View>(R.id.label).performClick()
        settle()
        screen().findViewById<android.widget.EditText>(R.id.input_field).setText("Bring your coat")
        screen().findViewById<View>(R.id.button_action).performClick()
        settle()
        screen().findViewById<View>(R.id.third_button).performClick()
        whenIdle { "Bring your coat" in saved() }
        assertEquals(before + listOf("Home by 6", "Bring your coat"), saved())
    }

    /** The paired watch reports its firmware, so the kid's settings offer its sounds (firmware 1.3.0 and later). */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun kidSettingsOfferTheSoundsOfAPairedWatch() {
        kidWithWatch()
        val (map, host) = kidsMap()
        map.requireView().findViewById<View>(R.id.button6).performClick()
        settle()
        assertEquals(View.VISIBLE, host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.layout_six).visibility)
    }

    /** The add-watch graph in a new activity, opened at [start] with [args], Bluetooth on and allowed. */
    private fun addWatchGraph(start: Int, args: Bundle? = null): NavHostFragment {
        shadowOf(BluetoothRegistry.getAdapter2(app)!!).setEnabled(true)
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT)
        val host = NavHostFragment()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(host.navController.navInflater.inflate(R.navigation.nav_graph_add_watch).apply { setStartDestination(start) }, args)
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    private fun scanCallbacks() = shadowOf(BluetoothRegistry.getAdapter2(app)!!.bluetoothLeScanner).scanCallbacks

    /** "Start pairing" on the ready-to-pair screen searches for the watch over Bluetooth. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun startPairingSearchesForTheWatchOverBluetooth() {
        val host = addWatchGraph(R.id.AddWatchFragment)
        val start = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.widget.TextView>(R.id.primary_btn)
        assertEquals(app.getString(R.string.start_pairing), start.text)
        start.performClick()
        whenIdle { scanCallbacks().isNotEmpty() }
        assertEquals(R.id.AddWatchFragment, host.navController.currentDestination!!.id)
        assertTrue(scanCallbacks().isNotEmpty())
    }

    /** When the search found no watch, "Try again" on the error screen searches again. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun tryAgainAfterNoWatchWasFoundSearchesAgain() {
        val host = addWatchGraph(R.id.PairingUnsuccessfulFragment, Bundle().apply {
            putString("PAIRING_UNSUCCESSFUL_ERROR_TYPE", "BLUETOOTH_ERROR")
            putString("ENTER_FROM", "SEARCHING_FOR_WATCH")
        })
        val retry = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.widget.TextView>(R.id.primary_btn)
        assertEquals(app.getString(R.string.try_again_), retry.text)
        retry.performClick()
        whenIdle { scanCallbacks().isNotEmpty() }
        assertEquals(R.id.AddWatchFragment, host.navController.currentDestination!!.id)
        assertTrue(scanCallbacks().isNotEmpty())
    }

    /** Back on the invite error met from admin info > "I have an invite" > invites returns to admin info, as the screen's guardian back does. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun backOnTheInviteErrorReturnsToAdminInfo() {
        val host = NavHostFragment()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(R.navigation.nav_graph_add_admin)
        host.navController.navigate(R.id.selectPathFragment)
        host.navController.navigate(R.id.GuardianInvitesFragment, Bundle().apply { putString("ENTER_FROM", "ADMIN_INFO") })
        host.navController.navigate(R.id.GuardianInvitesAcceptanceErrorScreen, Bundle().apply {
            putString("PAIRING_UNSUCCESSFUL_ERROR_TYPE", "INVITE_NOT_FOUND_ERROR")
            putString("ENTER_FROM", "GUARDIAN_INVITES")
            putString("ENTER_THROUGH", "ADMIN_INFO")
        })
        shadowOf(Looper.getMainLooper()).idle()
        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        whenIdle { host.navController.currentDestination?.id != R.id.GuardianInvitesAcceptanceErrorScreen }
        assertEquals(R.id.adminInfoFragment, host.navController.currentDestination!!.id)
    }

    /** The watch the Bluetooth scan finds is listed on the select-watch screen; picking it hands it to pairing. */
    @Test
    @Config(application = com.valsaro.MainApplication::class)
    fun watchFoundByTheScanAndPickedGoesOnToPairing() {
        val adapter = BluetoothRegistry.getAdapter2(app)!!
        shadowOf(adapter).setEnabled(true)
        val activity = activity()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_graph_add_watch)
            .apply { startDestination = R.id.SelectWatchFragment }
        whenIdle { shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty() }

        val watch = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:AA:BB").also { shadowOf(it).setName("KidsWatch-01") }
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(0, android.bluetooth.le.ScanResult(watch, null, -40, 0L)) }
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView_devicesFound)
        whenIdle { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 600)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button_device).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.PairingWatchFragment, host.navController.currentDestination!!.id)
        @Suppress("DEPRECATION")
        assertEquals("KidsWatch-01", host.navController.currentBackStackEntry!!.arguments!!.getParcelable<com.pelvimex.sync_up_bluetooth_sdk.model.Signal>("signal")!!.name)
    }

    /** The IMEI typed on the manual-entry screen goes on to pairing only with fifteen digits and a right check digit. */
    @Test
    fun imeiTypedByHandGoesOnToPairingOnlyWhenItsCheckDigitIsRight() {
        val screen = PairWatchViewModel(app)
        fun typed(imei: String) {
            screen.imei = imei
            screen.validateImei(imei)
            screen.onNextClicked()
        }
        typed("49015420323751")
        assertEquals(4, screen.imeiState.value)
        typed("490154203237517")
        assertEquals(4, screen.flowState.value)
        typed("490154203237518")
        assertEquals(2, screen.flowState.value)
    }
}
