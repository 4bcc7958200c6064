package com.pelvimex.background_processing_engine

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider
import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager
import com.pelvimex.background_processing_engine.models.EngineData
import com.pelvimex.background_processing_engine.receivers.LocationAlarmReceiver
import com.pelvimex.background_processing_engine.utils.Utils
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The engine as the app's component builds it: its module provides the receiver's fields. */
class EngineTestApp : Application(), HasAndroidInjector {
    val prefs by lazy { EngineProviders.providesSharedPreference(this) }
    val alarms by lazy { EngineProviders.providesAlarmManager(this) }
    val engine: BackgroundAppEngineProvider by lazy { EngineProviders.providesBackgroundAppEngine(this, prefs, alarms) }

    override fun androidInjector() = AndroidInjector<Any> { target ->
        (target as LocationAlarmReceiver).also {
            it.sharedPreferencesManager = prefs
            it.alarmManager = alarms
            it.backgroundAppEngineProvider = engine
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
