package com.valsaro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.platform.PlatformStubServer
import java.io.File
import java.time.Duration

/**
 * The program's start, as the host would run it (README: `mvn -B -ntp test -Dtest=StartProgram`):
 * starts the stub platform server on a free loopback port and points the build config's setting
 * `syncup.baseApiUrl` at it; Robolectric creates the application of the manifest; this launches the
 * manifest's launcher activity, lets each screen run and follows the activities it starts, then
 * prints the texts of the screen shown and writes a screenshot to target/start/screen.png.
 * Not a test: surefire's default includes leave it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartProgram {

    companion object {
        private var server: PlatformStubServer? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = PlatformStubServer.start(0).also { ProgramRun.pointAt(it) }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }

    @Test
    fun start() {
        val shown = run(ProgramRun.launcherIntent(), steps = 6)
        println("screen: " + shown.javaClass.name)
        ProgramRun.texts(shown.window.decorView).forEach { println("  text: $it") }
        val png = File("target/start/screen.png")
        ProgramRun.screenshot(shown, png)
        println("screenshot: " + png.absolutePath)
    }

    private fun run(first: Intent, steps: Int): Activity {
        var activity = ProgramRun.launch(first)
        repeat(steps) {
            val next = shadowOf(RuntimeEnvironment.getApplication())
                .nextStartedActivity ?: return activity
            activity = ProgramRun.launch(next)
        }
        return activity
    }
}

/** The host's part of a run: launching from the manifest, reading and drawing the screen. */
object ProgramRun {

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

    /** Creates, starts and resumes the activity the intent names, then lets it run for 3 s. */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return activity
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
