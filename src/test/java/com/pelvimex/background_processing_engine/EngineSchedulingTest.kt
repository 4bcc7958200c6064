package com.pelvimex.background_processing_engine

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider
import com.pelvimex.background_processing_engine.managers.PhysicalActivityManager
import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager
import com.pelvimex.background_processing_engine.models.EngineData
import com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver
import com.pelvimex.background_processing_engine.service.LocationSenderPersistentService
import com.pelvimex.background_processing_engine.service.LocationSenderService
import com.pelvimex.background_processing_engine.utils.Constants
import com.pelvimex.background_processing_engine.utils.Utils
import com.pelvimex.background_processing_engine.workers.LocationSenderWorker
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The engine as the app's component builds it: its module provides the receiver's fields. */
class EngineTestApp : Application(), HasAndroidInjector {
    val prefs by lazy { EngineProviders.providesSharedPreference(this) }
    val alarms by lazy { EngineProviders.providesAlarmManager(this) }
    val engine: BackgroundAppEngineProvider by lazy { EngineProviders.providesBackgroundAppEngine(this, prefs, alarms) }

    /** The device's fused location (Play services doesn't run here): each request is answered with [fix]; updates go to [updates]. */
    var fix: Location? = null
    var updates: LocationCallback? = null
    private val fused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
        if (method.name == "requestLocationUpdates") updates = args[1] as LocationCallback
        else check(method.name == "getCurrentLocation") { method.name }
        Tasks.forResult(fix)
    } as FusedLocationProviderClient

    override fun androidInjector() = AndroidInjector<Any> { target ->
        when (target) {
            is LocationAlarmReceiver -> {
                target.sharedPreferencesManager = prefs
                target.alarmManager = alarms
                target.backgroundAppEngineProvider = engine
            }
            is LocationSenderWorker -> {
                target.fusedLocationProviderClient = fused
                target.sharedPreferencesManager = prefs
            }
            is LocationSenderService -> {
                target.fusedLocationProviderClient = fused
                target.sharedPreferencesManager = prefs
            }
            is LocationSenderPersistentService -> {
                target.fusedLocationProviderClient = fused
                target.notificationManager = getSystemService(android.app.NotificationManager::class.java)
                target.batteryManager = getSystemService(android.os.BatteryManager::class.java)
            }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = EngineTestApp::class)
class EngineSchedulingTest {
    private lateinit var app: EngineTestApp
    private lateinit var prefs: SharedPreferencesManager

    @Before
    fun setUp() {
        app = org.robolectric.RuntimeEnvironment.getApplication() as EngineTestApp
        prefs = app.prefs
        // The engine is a singleton built at start; building it resets developer mode.
        app.engine
        // No network: the receiver only schedules the next alarm.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
    }

    private fun alarms() = shadowOf(app.alarms).scheduledAlarms

    private fun receive(alarmType: String?) {
        val intent = Intent(app, LocationAlarmReceiver::class.java)
        alarmType?.let { intent.putExtra("alarmtype", it) }
        LocationAlarmReceiver().onReceive(app, intent)
    }

    private fun assertOneAlarm(delaySeconds: Int, requestCode: Int) {
        val scheduled = alarms()
        assertEquals(1, scheduled.size)
        assertEquals(SystemClock.elapsedRealtime() + delaySeconds * 1000L, scheduled[0].triggerAtTime)
        assertEquals(requestCode, shadowOf(scheduled[0].operation).requestCode)
    }

    @Test
    fun alarmWithoutActivityPermissionReschedulesTheAlwaysRunningAlarm() {
        receive("always-running")
        assertOneAlarm(600, 1011)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "alarm-received" })
    }

    @Test
    fun developerModeUsesThePlainIntervalWhateverTheAlarmType() {
        prefs.setDeveloperModeSkippingPhysicalActivity(true)
        prefs.setAlarmInterval(25)
        receive("parallel-running")
        assertOneAlarm(25, 1001)
    }

    @Test
    fun parallelAlarmFollowsTheMinutelyIntervalAndZeroTurnsItOff() {
        receive("parallel-running")
        assertTrue(alarms().isEmpty())
        prefs.setMinutelyAlarmInterval(3)
        receive("parallel-running")
        assertOneAlarm(180, 1021)
    }

    @Test
    fun alarmWithoutTypeEndsTheChain() {
        receive(null)
        assertTrue(alarms().isEmpty())
    }

    @Test
    fun motionAlarmIntervalFollowsTheStoredActivity() {
        prefs.setActivityState("Still")
        Utils.setAlarmAccordingToActivity(app, prefs, app.alarms)
        assertTrue(alarms().isEmpty())

        prefs.setActivityState("On Foot")
        Utils.setAlarmAccordingToActivity(app, prefs, app.alarms)
        assertOneAlarm(90, 1001)

        prefs.setActivityState("In Vehicle")
        Utils.setAlarmAccordingToActivity(app, prefs, app.alarms)
        assertOneAlarm(10, 1001)
    }

    @Test
    fun cancelAllAlarmsClearsEveryChain() {
        prefs.setMinutelyAlarmInterval(1)
        Utils.setAlwaysRunningAlarm(app, 60, app.alarms)
        Utils.setMinutelyAlarm(app, app.alarms, prefs)
        Utils.setHourlyAlarm(app, app.alarms, prefs)
        Utils.cancelAllAlarms(app, app.alarms)
        assertTrue(alarms().isEmpty())
    }

    /**
     * An alarm's location task on this Android version: the worker fetches a fix and hands it to the app (its own
     * cancel afterwards finds no WorkManager here: WorkManager stays one per test run, so none is started for it).
     * doWork waits for the fix, which comes on the main looper, so it runs on a thread of its own, as under WorkManager.
     */
    @Test
    fun locationWorkerHandsTheFixItFetchesToTheApp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Constants.previousLocation = null
        app.fix = Location("fused").apply { latitude = 47.6; longitude = -122.3; accuracy = 8f }
        val input = Data.Builder().putString(LocationSenderWorker.INPUT_DATA_LSS_INTENT_EXTRA_ALARM_TYPE_KEY, "always-running").build()
        val now = Executor { it.run() }
        val worker = LocationSenderWorker(app, WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, now,
            WorkManagerTaskExecutor(now), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> error("progress") }, { _, _, _ -> error("foreground") }))
        thread { worker.doWork() }

        val deadline = System.currentTimeMillis() + 5000
        fun sent() = shadowOf(app).broadcastIntents.filter { it.action == "user-location-data" }
        while (sent().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val location = sent().single()
        assertEquals(47.6, location.getDoubleExtra("latitude", 0.0), 0.0)
        assertEquals(-122.3, location.getDoubleExtra("longitude", 0.0), 0.0)
        assertEquals(8f, location.getFloatExtra("location_accuracy", 0f))
    }

    /** Both location services hand each fix they get to this app's own receivers only. */
    @Test
    fun locationServicesBroadcastTheirFixesToThisAppOnly() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Constants.previousLocation = null
        app.fix = Location("fused").apply { latitude = 47.6; longitude = -122.3 }
        fun sent() = shadowOf(app).broadcastIntents.filter { it.action == "user-location-data" }
        Robolectric.buildService(LocationSenderService::class.java).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 5000
        while (sent().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        Robolectric.buildService(LocationSenderPersistentService::class.java).create()
        app.updates!!.onLocationResult(LocationResult.create(listOf(Location("fused").apply { latitude = 47.7; longitude = -122.4 })))
        assertEquals(listOf(47.6, 47.7), sent().map { it.getDoubleExtra("latitude", 0.0) })
        assertEquals(listOf(app.packageName, app.packageName), sent().map { it.`package` })
    }

    /** Play services fills the transition into the engine's pending intent; it comes back to this app's engine only. */
    @Test
    fun activityTransitionsComeBackToThisAppsEngine() {
        app.engine.setPermissionUpdatesInterval(0L)
        val received = mutableListOf<EngineData>()
        val job = GlobalScope.launch(Dispatchers.Unconfined) { app.engine.startEngine().collect { received.add(it) } }
        val pending = PhysicalActivityManager.getTheActivityReceiverPendingIntent(app)
        assertEquals(app.packageName, shadowOf(pending).savedIntent.`package`)
        val transition = ActivityTransitionResult(listOf(ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, 0)))
        val fillIn = Intent()
        SafeParcelableSerializer.serializeToIntentExtra(transition, fillIn, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
        pending.send(app, 0, fillIn)
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()
        assertEquals("Walking", received.filterIsInstance<EngineData.PhysicalActivity>().single().userActivityState)
    }

    @Test
    fun startedEngineTurnsLocationBroadcastsIntoEngineData() {
        app.engine.setPermissionUpdatesInterval(0L)
        val received = mutableListOf<EngineData>()
        val job = GlobalScope.launch(Dispatchers.Unconfined) { app.engine.startEngine().collect { received.add(it) } }
        // Starting without the activity permission arms the always-running alarm.
        assertEquals(1, alarms().size)

        app.sendBroadcast(Intent("user-location-data").setPackage(app.packageName)
            .putExtra("latitude", 47.6).putExtra("longitude", -122.3)
            .putExtra("battery_percentage", 80).putExtra("location_accuracy", 5f))
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()

        val location = received.single() as EngineData.UserLocation
        assertEquals(47.6, location.userLatitude!!, 0.0)
        assertEquals(-122.3, location.userLongitude!!, 0.0)
        assertEquals(80, location.batteryPercentage)
    }
}
