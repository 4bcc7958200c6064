package logging

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LoggerTest {

    private class Entry(val priority: Int, val tag: String?, val message: String, val t: Throwable?)

    private class RecordingTree : Logger2.Tree() {
        val entries = mutableListOf<Entry>()
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            entries += Entry(priority, tag, message, t)
        }
    }

    private val tree = RecordingTree().also { Logger2.plant(it) }

    @Test
    fun formatsArgumentsAndAppendsTheStackTrace() {
        Logger.instance.log("setViewMode %s at %d", "MAP", 3)
        val failure = IllegalStateException("boom")
        AppLogger.logger.logError(failure, "Unable to parse %s", "photo")
        Logger2.tree.error(failure)

        val (formatted, withCause, causeOnly) = tree.entries.takeLast(3)
        assertEquals(Log.DEBUG, formatted.priority)
        assertEquals("setViewMode MAP at 3", formatted.message)
        assertEquals(Log.ERROR, withCause.priority)
        assertTrue(withCause.message.startsWith("Unable to parse photo\njava.lang.IllegalStateException: boom"))
        assertTrue(causeOnly.message.startsWith("java.lang.IllegalStateException: boom"))
        assertEquals(failure, causeOnly.t)
    }

    @Test
    fun aTagHoldsForTheNextCallOnlyAndEmptyMessagesAreDropped() {
        Logger2.tag("AUTH").log("Using cached token.")
        Logger2.info("next")
        Logger2.d(null as String?)
        Logger2.tree.debug("")

        val (tagged, untagged) = tree.entries.takeLast(2)
        assertEquals("AUTH", tagged.tag)
        assertEquals("Using cached token.", tagged.message)
        assertNull(untagged.tag)
        assertEquals(Log.INFO, untagged.priority)
        assertEquals("next", untagged.message)
    }

    @Test(expected = IllegalArgumentException::class)
    fun theLoggerCannotBePlantedIntoItself() {
        Logger2.plant(Logger2.tree)
    }
}
