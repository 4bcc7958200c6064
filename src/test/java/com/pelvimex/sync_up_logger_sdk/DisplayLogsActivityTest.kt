package com.pelvimex.sync_up_logger_sdk

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.logging2.LogEntry
import com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivity
import com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivityMembersInjector
import com.pelvimex.sync_up_logger_sdk.models.LogType
import com.valsaro.atMidday
import com.valsaro.kids.R
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The logger as the app's component provides it to the log screen. */
class LoggerTestApp : Application(), HasAndroidInjector {
    val store by lazy { LoggerProviders.provideLogEntryDao(LoggerProviders.provideDatabase(this)) }
    val logger by lazy { SyncUpLogger(store, this) }
    override fun androidInjector() = AndroidInjector<Any> {
        DisplayLogsActivityMembersInjector.injectSyncUpLogger(it as DisplayLogsActivity, logger)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = LoggerTestApp::class)
class DisplayLogsActivityTest {
    private val app = RuntimeEnvironment.getApplication() as LoggerTestApp

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun recentLogsAreListedByTagAndShownWhenTheFilterIsApplied() {
        app.logger.i(LogType.LOG_TYPE_DEVELOPER, "engine", "alarm set")
        app.logger.w(LogType.LOG_TYPE_NETWORK, "http", "slow")
        waitFor { runBlocking { app.logger.getAllTags().size == 2 } }

        val intent = Intent(app, DisplayLogsActivity::class.java).putExtra("intent-extra-authority", "com.valsaro.kids.logs")
        val activity = Robolectric.buildActivity(DisplayLogsActivity::class.java, intent).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.spinner)
        waitFor { spinner.adapter?.count == 3 }
        assertEquals(listOf("All", "engine", "http"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })

        activity.findViewById<android.view.View>(R.id.secondButton).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.logList)
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
    }

    /** The screen takes its midnight from the clock apart from the test: at noon both fall on the same day. */
    @Test
    fun openingTheScreenPurgesLogsFromBeforeMidnightThreeDaysBack() = atMidday {
        val midnight = java.util.Calendar.getInstance().apply {
            add(java.util.Calendar.DAY_OF_MONTH, -3)
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        runBlocking {
            for ((time, tag) in listOf(midnight - 1 to "old", midnight to "kept")) app.store.insertSession(
                LogEntry(logType = LogType.LOG_TYPE_DEVELOPER, timeMillis = time, tag = tag, packageName = "p", logLevel = 4, message = tag))
        }

        val intent = Intent(app, DisplayLogsActivity::class.java).putExtra("intent-extra-authority", "com.valsaro.kids.logs")
        Robolectric.buildActivity(DisplayLogsActivity::class.java, intent).setup()
        waitFor { runBlocking { app.logger.getAllTags() == listOf("kept") } }
        assertEquals(listOf("kept"), runBlocking { app.logger.getAllTags() })
    }

    @Test
    fun screenWithoutAuthorityCloses() {
        val activity = Robolectric.buildActivity(DisplayLogsActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
