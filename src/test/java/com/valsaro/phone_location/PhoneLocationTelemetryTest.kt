package com.valsaro.phone_location

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.dialog.factory.SharedPrefStore
import app.log.PhoneLocationRepository
import com.google.protobuf.CodedInputStream
import com.microsoft.appcenter.AppCenter
import com.pelvimex.background_processing_engine.BackgroundServiceDataProvider
import com.pelvimex.background_processing_engine.EngineProviders
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.PhoneLocationDataProvider
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_signalr_sdk.SignalRServiceProvider
import com.sun.net.httpserver.HttpServer
import com.valsaro.phone_location.receiver.DeviceBootReceiver
import com.valsaro.phone_location.service.PhoneLocationService
import com.valsaro.phone_location.service.PhoneLocationServiceMembersInjector
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.net.InetSocketAddress
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import km.BuildConfigProvider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The service's bindings as the app's component makes them, the telemetry host set to this machine. */
class TelemetryTestApp : Application(), HasAndroidInjector {
    val prefs by lazy { SharedPrefStore(this) }
    val buildConfig = BuildConfigProvider("test")
    val repository by lazy {
        val phoneLocation = PhoneLocationDataProvider(OkHttpClient(), buildConfig)
        val services = object : ServiceProvider {
            override val coreProvider get() = TODO()
            override val loginProvider get() = TODO()
            override val phoneLocationProvider = phoneLocation
            override val platformProvider get() = TODO()
            override val trackerProvider get() = TODO()
        }
        val signalR = object : SignalRServiceProvider { override fun getSignalRConnection() = TODO() }
        PhoneLocationRepository(services, signalR, buildConfig, prefs)
    }
    val engine by lazy {
        val engineprefs = EngineProviders.providesSharedPreference(this)
        BackgroundServiceDataProvider().also {
            it.backgroundAppEngineProvider = EngineProviders.providesBackgroundAppEngine(this, engineprefs, EngineProviders.providesAlarmManager(this))
        }
    }

    override fun androidInjector() = AndroidInjector<Any> { service ->
        service as PhoneLocationService
        PhoneLocationServiceMembersInjector.injectPhoneLocationThingRepository(service, repository)
        PhoneLocationServiceMembersInjector.injectSharedPreferenceManagerPhoneLocation(service, prefs)
        PhoneLocationServiceMembersInjector.injectBackgroundServiceProvider(service, engine)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TelemetryTestApp::class)
class PhoneLocationTelemetryTest {
    private val app = RuntimeEnvironment.getApplication() as TelemetryTestApp
    private val posts = ArrayBlockingQueue<Pair<String, ByteArray>>(4)
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            posts.add(exchange.requestURI.path to exchange.requestBody.readBytes())
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    @Before
    fun setUp() {
        System.setProperty("syncup.test.telemetryUrl", "http://localhost:${server.address.port}/telemetry/")
        AppCenter.configure(app, "test")
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty("syncup.test.telemetryUrl")
    }

    private fun thingId(id: String) = app.getSharedPreferences(SharedPrefStore.PREF_NAME, 0).edit()
        .putString("MY_PHONE_LOCATION_THING_ID", id).commit()

    @Test
    fun engineLocationIsPostedAsTelemetryOfTheThing() {
        thingId("thing-7")
        val service = Robolectric.buildService(PhoneLocationService::class.java).create().get()
        val deadline = System.currentTimeMillis() + 5000
        while (shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction("user-location-data") } &&
            System.currentTimeMillis() < deadline) Thread.sleep(10)

        app.sendBroadcast(Intent("user-location-data").setPackage(app.packageName)
            .putExtra("latitude", 47.5).putExtra("longitude", -122.25).putExtra("battery_percentage", 64))
        shadowOf(Looper.getMainLooper()).idle()

        val (path, body) = posts.poll(5, TimeUnit.SECONDS)!!
        assertEquals("/telemetry/thing-7/telemetry", path)
        val fields = HashMap<Int, Any>()
        val input = CodedInputStream.newInstance(body)
        while (true) {
            val tag = input.readTag()
            if (tag == 0) break
            fields[tag ushr 3] = when (tag and 7) { 5 -> input.readFloat(); 0 -> input.readInt64(); else -> input.readString() }
        }
        assertEquals("thing-7", fields[1])
        assertNotNull(fields[2])
        assertEquals(47.5f, fields[3])
        assertEquals(-122.25f, fields[4])
        assertEquals(100f, fields[5])
        assertEquals(64L, fields[6])
        assertNotNull(fields[8])

        val deadline2 = System.currentTimeMillis() + 5000
        while (app.repository.getTelemetryNumber() != 0 && System.currentTimeMillis() < deadline2) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(0, app.repository.getTelemetryNumber())
        service.onDestroy()
    }

    @Test
    fun serviceWithoutThingStopsAndBootStartsIt() {
        Robolectric.buildService(PhoneLocationService::class.java).create()
        assertEquals(null, PhoneLocationService.getInstance())

        PhoneLocationService.setRunning(false)
        DeviceBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(PhoneLocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
