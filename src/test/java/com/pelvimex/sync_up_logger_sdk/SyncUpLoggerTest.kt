package com.pelvimex.sync_up_logger_sdk

import android.app.Application
import android.util.Log
import app.logging2.LogEntry
import com.pelvimex.sync_up_logger_sdk.models.LogType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncUpLoggerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val store = LoggerProviders.provideLogEntryDao(LoggerProviders.provideDatabase(app))
    private val logger = SyncUpLogger(store, app)

    private fun entry(time: Long, tag: String) =
        LogEntry(logType = LogType.LOG_TYPE_NETWORK, timeMillis = time, tag = tag, packageName = "p", logLevel = Log.INFO, message = "m$time")

    @Test
    fun loggedLinesAreStoredAndReadBack() = runBlocking {
        logger.d(LogType.LOG_TYPE_DEVELOPER, "engine", "started")
        logger.e(LogType.LOG_TYPE_ANALYTICS, "bt", "failed")
        val deadline = System.currentTimeMillis() + 5000
        while (logger.getAllTags().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val logs = logger.getLogsInRange(0, Long.MAX_VALUE).sortedBy { it.tag }
        assertEquals(listOf("bt", "engine"), logs.map { it.tag })
        assertEquals(listOf(Log.ERROR, Log.DEBUG), logs.map { it.logLevel })
        assertEquals(listOf(LogType.LOG_TYPE_ANALYTICS, LogType.LOG_TYPE_DEVELOPER), logs.map { it.logType })
        assertEquals(app.packageName, logs[0].packageName)
    }

    @Test
    fun rangeBoundsAreExclusiveAndTagsFilter() = runBlocking {
        listOf(100L to "b", 150L to "a", 150L to "b", 200L to "a").forEach { (t, tag) -> store.insertSession(entry(t, tag)) }

        assertEquals(listOf(150L, 150L), logger.getLogsInRange(100, 200).map { it.timeMillis })
        assertEquals(listOf("a", "b"), logger.getTagsInRange(99, 201))
        assertEquals(listOf("m100", "m150"), logger.getLogsInRangeForTag(99, 201, "b").map { it.message })
    }
}
