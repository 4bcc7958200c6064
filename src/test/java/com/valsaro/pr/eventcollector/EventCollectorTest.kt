package com.valsaro.pr.eventcollector

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.EditText
import android.util.Base64
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import app.asdk.AsdkImpl
import com.pelvimex.sync_up_mobile_sdk.PlatformTestBed
import com.pelvimex.sync_up_mobile_sdk.whenIdle
import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel
import com.pelvimex.sync_up_mobile_sdk.utils.ActivityLifecycleHandler
import com.pelvimex.sync_up_mobile_sdk.utils.UserDefaults
import com.valsaro.commonssdk.models.AccessTokenResponse
import com.valsaro.environmentsdk.Environment
import com.valsaro.identity.IdentityTestBed
import com.valsaro.kids.R
import com.valsaro.nalactivitysdk.NALActivity
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk
import com.valsaro.press
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics
import com.valsaro.pr.eventcollector.jobs.Job
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Analytics events built by the app go into the collector's Room database and are sent with the DAT, then deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventCollectorTest {

    @Test
    fun builtEventsAreStoredThenSentWithTheDatAndDeleted() {
        val received = LinkedBlockingQueue<Pair<String?, String>>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/collector/events") { exchange ->
            received.add(exchange.requestHeaders.getFirst("X-Authorization") to exchange.requestBody.readBytes().decodeToString())
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            TmoAnalyticsSdk.initialize(app)
            val payload = """{"exp":${System.currentTimeMillis() / 1000 + 3600}}""".toByteArray()
            val dat = "e30." + Base64.encodeToString(payload, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + ".sig"
            // A batch this small goes out while the app is in the background; the process lifecycle is one for the JVM,
            // and a test before this one may have left its activities started.
            (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            val collector = EventCollector.start(app)
            // It also keeps the time of its last send, and waits a day after it without Wi-Fi: a test before this one that
            // signed in handed it a DAT, so it may have sent. A job that ends the sending clears that time and suspends
            // sending; the events other tests built (the collector and its database are one for the JVM) are cleared and
            // this test's configuration set while it is suspended, all on the collector's own queue. The DAT, given once
            // the queue has run them, lets the next job send: with it given earlier, the loop could send the other tests'
            // events with their configuration and take that as its last send.
            EventManager.addJob(object : Job() { override fun runJob() = Unit; override fun terminateScheduling() = true })
            collector.deleteAllEvents()
            collector.setConfiguration(JsonParser.parseString(
                """{"sending":true,"url":"http://127.0.0.1:${server.address.port}/collector/events","batchSize":50,
                   "minLatency":900000,"filters":[{"filter":"%","maxAgeMs":604800000,"maxQueueLength":1000}]}"""))
            val cleared = CountDownLatch(1)
            EventManager.addJob(object : Job() { override fun runJob() = cleared.countDown() })
            assertTrue(cleared.await(20, TimeUnit.SECONDS))
            EventCollector.setDat(dat)

            TmoAnalytics.buttonClickEvent("Save", "PlacesList", "places").build()

            val (auth, body) = received.poll(30, TimeUnit.SECONDS) ?: throw AssertionError("no events sent")
            assertEquals("Bearer $dat", auth)
            val events = JsonParser.parseString(body).asJsonObject.getAsJsonArray("events")
            assertTrue(events.any { it.asJsonObject["eventType"].asString == "buttonClick" })
            // Room refuses the main thread: the count is read on another one.
            val count = { Executors.newSingleThreadExecutor().submit<Int> { EventManager.getRecordCount() }.get() }
            val deadline = System.currentTimeMillis() + 10_000
            while (count() != 0 && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals(0, count())
        } finally {
            server.stop(0)
        }
    }

    /**
     * The password sign-in on the sign-in screen hands its DAT to the collector, as the silent sign-in does, and the
     * bundled configuration sends to the platform the app is pointed at (syncup.baseApiUrl).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun afterThePasswordSignInTheEventsGoToThePlatformsCollectorWithItsDat() {
        val received = LinkedBlockingQueue<String>()
        val platform = platformsCollector(received)
        System.setProperty("syncup.baseApiUrl", "http://127.0.0.1:${platform.address.port}/")
        val app = RuntimeEnvironment.getApplication()
        val params = hashMapOf("client_id" to "kids-app", "response_type" to "token")
        val identity = IdentityTestBed.start(app, params)
        try {
            TmoAnalyticsSdk.initialize(app)
            collectorClearedWithoutDat(app)

            // the sign-in screen as the sign-in agent opens it; the user types the password and taps Log in
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            val token = LinkedBlockingQueue<Any>()
            AsdkImpl(app, Environment.STAGING2, "t-1", params, false, false)
                .startNalLoginFlow<Any>(host, params, false).subscribe({ token.add(it) }, { token.add(it) })
            val screen = Robolectric.buildActivity(NALActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            screen.findViewById<EditText>(R.id.nal_user_id_field).setText("parent@example.com")
            screen.findViewById<EditText>(R.id.nal_password_field).setText("secret-1")
            press(screen.findViewById(R.id.nal_login_button))
            val end = System.currentTimeMillis() + 30_000
            while (token.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(20) }
            assertTrue(token.toString(), token.peek() is AccessTokenResponse)

            (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            TmoAnalytics.buttonClickEvent("Save", "PlacesList", "places").build()
            val auth = received.poll(30, TimeUnit.SECONDS) ?: throw AssertionError("no events sent")
            assertEquals("Bearer ${ConnectionSdk.dat}", auth)
            assertTrue(ConnectionSdk.hasValidDat())
        } finally {
            identity.stop()
            platform.stop(0)
            System.clearProperty("syncup.baseApiUrl")
            System.clearProperty("syncup.identityUrl")
        }
    }

    /**
     * The app started again with the saved token of an earlier sign-in (no sign-in now): the restored session hands
     * the collector a DAT, so that its events reach the platform's collector as after a sign-in.
     */
    @Test
    fun aRestoredSessionsEventsGoToThePlatformsCollectorWithItsDat() {
        val received = LinkedBlockingQueue<String>()
        val collectorServer = platformsCollector(received)
        val app = RuntimeEnvironment.getApplication()
        val identity = IdentityTestBed.start(app, hashMapOf("client_id" to "kids-app", "response_type" to "token"))
        val bed = PlatformTestBed() // the earlier sign-in: its platform token is saved
        System.setProperty("syncup.baseApiUrl", "http://127.0.0.1:${collectorServer.address.port}/")
        AsdkImpl.instance = null
        try {
            collectorClearedWithoutDat(app)

            // the start's session check (LoginViewModel.authenticateUser) finds the saved token
            val start = {
                AuthModel(UserDefaults(PreferenceManager.getDefaultSharedPreferences(app)), app, bed.buildConfig,
                    { bed.platform }, bed.authorizer, ActivityLifecycleHandler(app)).authenticate().blockingAwait(20, TimeUnit.SECONDS)
                whenIdle { ConnectionSdk.hasValidDat() && !EventCollector.suspended() } // the DAT comes from the identity stand-in
            }
            start()
            // The device keys and the sign-in SDK's context are one for the JVM: a sign-in that an earlier test left running
            // may change them under this start's DAT request, which the stand-in then can't read. The app starts again then.
            if (!ConnectionSdk.hasValidDat()) IdentityTestBed.device(app).also { start() }

            (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            TmoAnalytics.buttonClickEvent("Save", "PlacesList", "places").build()
            whenIdle { received.isNotEmpty() }
            val auth = received.poll() ?: throw AssertionError("no events sent")
            assertEquals("Bearer ${ConnectionSdk.dat}", auth)
        } finally {
            AsdkImpl.instance = null
            bed.close()
            identity.stop()
            collectorServer.stop(0)
            System.clearProperty("syncup.identityUrl")
        }
    }

    /** The platform's collector, started on a free port: the X-Authorization of each batch sent to it goes into [received]. */
    private fun platformsCollector(received: LinkedBlockingQueue<String>): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/collector/events") { exchange ->
            received.add(exchange.requestHeaders.getFirst("X-Authorization") ?: "")
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        return server
    }

    /**
     * The collector started, and as in the first test: sending suspended and its time cleared, other tests' events
     * dropped, the bundled configuration read again (a configuration without an address falls back to it); and no DAT
     * held from another test.
     */
    private fun collectorClearedWithoutDat(app: Application) {
        val collector = EventCollector.start(app)
        EventManager.addJob(object : Job() { override fun runJob() = Unit; override fun terminateScheduling() = true })
        collector.deleteAllEvents()
        collector.setConfiguration(JsonObject())
        val cleared = CountDownLatch(1)
        EventManager.addJob(object : Job() { override fun runJob() = cleared.countDown() })
        assertTrue(cleared.await(20, TimeUnit.SECONDS))
        ConnectionSdk.dat = null
    }
}
