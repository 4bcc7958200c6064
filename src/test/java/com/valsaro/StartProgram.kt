package com.valsaro

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.valsaro.identity.DeviceKeyStore
import com.valsaro.kids.R
import com.valsaro.nalactivitysdk.NALActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.identity.IdentityStubServer
import stubs.platform.PlatformStubServer
import stubs.platform.familyWithWatch
import java.io.File
import java.security.KeyStore
import java.time.Duration
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * The program's start, as the host would run it (README: `mvn -B -ntp test -Dtest=StartProgram`):
 * starts the stub platform server (over TLS, as the app's HTTP client needs) and the identity
 * stand-in on free loopback ports and points the build config's settings at them, the platform holding
 * the signed-in account's family (a group with a kid's watch, as after onboarding); Robolectric
 * creates the application of the manifest; this gives the device its part (network, time, key store,
 * content providers, window focus), launches the manifest's launcher activity, lets each screen run
 * and follows the activities it starts, signing in on the sign-in screen as the user would, then
 * prints the texts of the screen shown and writes a screenshot to target/start/screen.png.
 * Not a test: surefire's default includes leave it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartProgram {

    @Test
    fun start() {
        val tls = ProgramRun.tls()
        val server = PlatformStubServer.startTls(0, tls).also { ProgramRun.pointAt(it) }
        server.familyWithWatch("parent@example.com", tls)
        val identity = IdentityStubServer.start(0).also { System.setProperty("syncup.identityUrl", it.baseUrl()) }
        try {
            ProgramRun.device()
            val shown = run(ProgramRun.launcherIntent(), steps = 8)
            println("screen: " + shown.javaClass.name)
            ProgramRun.texts(shown.window.decorView).forEach { println("  text: $it") }
            val png = File("target/start/screen.png")
            ProgramRun.screenshot(shown, png)
            println("screenshot: " + png.absolutePath)
        } finally {
            server.stop()
            identity.stop()
        }
    }

    private fun run(first: Intent, steps: Int): Activity {
        var activity = ProgramRun.launch(first)
        repeat(steps) {
            // The sign-in's requests run on background threads; the next screen follows them.
            val wait = if (activity is NALActivity) {
                ProgramRun.signIn(activity, "parent@example.com", "secret-1")
                60L
            } else 10L
            activity = ProgramRun.launch(ProgramRun.nextStarted(wait) ?: return activity)
        }
        return activity
    }
}

/** The device's geocoder (the host's part): two named places of one town, found by name and as the nearest to a point. */
@org.robolectric.annotation.Implements(android.location.Geocoder::class)
class TownGeocoder {
    private val places = listOf(Triple("Green Lake Park", 47.6806, -122.3290), Triple("Lincoln School", 47.6615, -122.3340))

    private fun address(p: Triple<String, Double, Double>) = android.location.Address(java.util.Locale.US).apply {
        featureName = p.first; latitude = p.second; longitude = p.third; setAddressLine(0, "${p.first}, Seattle")
    }

    @org.robolectric.annotation.Implementation
    fun getFromLocationName(name: String, maxResults: Int): List<android.location.Address> =
        places.filter { it.first.contains(name.trim(), true) }.take(maxResults).map(::address)

    @org.robolectric.annotation.Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<android.location.Address> =
        listOf(address(places.minBy { (it.second - latitude) * (it.second - latitude) + (it.third - longitude) * (it.third - longitude) }))
}

/**
 * A start setting (a system property the application reads as it starts), as the start command gives it, for the
 * tests of one class alone: a `@ClassRule` sets it before the class's first application starts and clears it after its last.
 */
class StartSetting(private val name: String, private val value: String) : org.junit.rules.ExternalResource() {
    override fun before() { System.setProperty(name, value) }
    override fun after() { System.clearProperty(name) }
}

/** The shown view in this one's tree that shows [text], if any. */
internal fun View.showing(text: String): View? = when {
    this is TextView && this.text.toString() == text && isShown -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).showing(text) }
    else -> null
}

/** Taps the shown view with [text] in [root], as a finger reaches it: the view or the row around it that takes taps. */
internal fun tap(root: View, text: String) {
    var view = root.showing(text) ?: throw AssertionError("no shown \"$text\"")
    while (!view.hasOnClickListeners()) view = view.parent as View
    press(view)
}

/**
 * Taps [view] as a finger does: it is shown and enabled, inside its window, and a touch at its centre reaches it
 * (no other view that takes taps lies over that point there); then its click runs.
 */
internal fun press(view: View) {
    val r = android.graphics.Rect()
    if (!view.isShown || !view.isEnabled || !view.getGlobalVisibleRect(r)) throw AssertionError("not shown or not enabled: $view")
    val root = view.rootView
    if (!r.intersect(0, 0, root.width, root.height)) throw AssertionError("outside the window (${root.width}x${root.height}): $view")
    val hit = touched(root, r.centerX(), r.centerY())
    fun inside(a: View, b: View) = generateSequence(a) { it.parent as? View }.any { it === b }
    if (hit != null && !inside(hit, view) && !inside(view, hit)) throw AssertionError("a touch at the centre of $view reaches $hit")
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The view that takes a touch at ([x], [y]) on the window: the topmost shown one there with a click, if any. */
private fun touched(v: View, x: Int, y: Int): View? {
    val r = android.graphics.Rect()
    if (v.visibility != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null
    if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) touched(v.getChildAt(i), x, y)?.let { return it }
    return v.takeIf { it.isClickable || it.hasOnClickListeners() }
}

/** The host's part of a run: launching from the manifest, reading and drawing the screen. */
object ProgramRun {

    /**
     * The device's part: a validated internet connection, network time, the AndroidKeyStore, and the
     * manifest's content providers created at process start (Robolectric makes them on first use).
     */
    fun device() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
        DeviceKeyStore.install()
        providers()
    }

    /**
     * The manifest's content providers, which a phone creates as the process starts (Instabug's hands its
     * application context to the ring tone's AlertSoundPlayer, with or without a key).
     */
    fun providers() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // A provider whose start-up work this process already did (WorkManager, in a test run) refuses to start twice.
            runCatching { app.contentResolver.acquireContentProviderClient(it.authority.split(";")[0])?.close() }
        }
    }

    /**
     * Key material for the stub platform server, which the app's HTTP client reaches over TLS only:
     * a self-signed certificate for 127.0.0.1 made with the JDK's keytool, which this JVM then trusts.
     * Made once a JVM (the default trust, once loaded, keeps the first certificate), whichever test asks first.
     */
    fun tls(): SSLContext {
        val store = File("target/start/stub-tls.p12").absoluteFile
        val password = "stub-tls"
        if (System.getProperty("javax.net.ssl.trustStore") != store.path) {
            store.apply { parentFile.mkdirs(); delete() }
            ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "stub",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.path, "-storepass", password, "-keypass", password)
                .inheritIO().start().waitFor()
            System.setProperty("javax.net.ssl.trustStore", store.path)
            System.setProperty("javax.net.ssl.trustStorePassword", password)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, password.toCharArray()) } }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password.toCharArray()) }
        return SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
    }

    /** The user's part on the sign-in screen: types the user id and password and taps Log in. */
    fun signIn(screen: Activity, user: String, password: String) {
        screen.findViewById<EditText>(R.id.nal_user_id_field).setText(user)
        screen.findViewById<EditText>(R.id.nal_password_field).setText(password)
        screen.findViewById<View>(R.id.nal_login_button).performClick()
    }

    /** Points the build config (km.BuildConfigProvider) at the stub server. */
    fun pointAt(server: PlatformStubServer) {
        System.setProperty("syncup.baseApiUrl", server.baseUrl())
        System.setProperty("syncup.telemetryUrl", server.telemetryUrl())
    }

    fun launcherIntent(): Intent {
        val context = RuntimeEnvironment.getApplication()
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest names no launcher activity")
    }

    /** Creates, starts and resumes the activity the intent names, gives its window focus, then lets it run for 3 s. */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return activity
    }

    /** The next of the program's activities it starts, waiting for it up to [seconds] while the main looper runs. */
    fun nextStarted(seconds: Long): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + seconds * 1000
        while (app.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(100)
        }
        val next = app.nextStartedActivity ?: return null
        if (next.component != null) return next
        // A system screen (settings, store, browser): not the program's, the host runs none.
        println("started outside the program: $next")
        return nextStarted(seconds)
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
