/*
 * A Logger tree that forwards entries to Instabug only when the resolved tag matches one of the
 * names in log, under a Location_Roundtrip tag. log resolves the tag, logChunked splits oversize
 * text, and logToInstabug maps the priority to an InstabugLog call.
 */
package app.location

import android.os.Build
import android.util.Log
import logging.Logger
import com.instabug.library.logging.InstabugLog
import com.valsaro.phone_location.service.PhoneLocationService
import java.util.regex.Pattern

/**
 * Forwards [Logger] log entries for location/service-related tags to Instabug [InstabugLog].
 *
 * Long messages are split on newlines and into pieces of at most 4000 characters before
 * they are sent.
 */
class LocationLogBridge : Logger.Tree() {

    /**
     * Stack frames from these logging classes are skipped, so a derived tag names the class that
     * called the logger.
     */
    private val skippedClassNames = listOf(
        Logger::class.java.name,
        Logger.LogTree::class.java.name,
        Logger.Tree::class.java.name,
        LocationLogBridge::class.java.name,
    )

    /**
     * Drops the package and trailing anonymous suffixes, and before Android O cuts the result to
     * 23 characters; for example com.app.Foo$1$2 becomes Foo.
     */
    private fun tagFromElement(element: StackTraceElement): String {
        val raw = element.className.substringAfterLast('.')
        val matcher = anonymousSuffixPattern.matcher(raw)
        val withoutAnonymous = if (matcher.find()) matcher.replaceAll("") else raw
        return if (withoutAnonymous.length > 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            withoutAnonymous.substring(0, 23)
        } else {
            withoutAnonymous
        }
    }

    private fun resolveTag(tag: String?): String = tag
        ?: Throwable().stackTrace.first { it.className !in skippedClassNames }.let(::tagFromElement)
        ?: "Unknown"

    /**
     * Priorities other than DEBUG, INFO, ERROR and ASSERT, such as WARN and VERBOSE, are not sent.
     */
    private fun logToInstabug(priority: Int, message: String) {
        when (priority) {
            Log.DEBUG -> InstabugLog.d(message)
            Log.INFO -> InstabugLog.i(message)
            Log.ERROR -> InstabugLog.e(message)
            Log.ASSERT -> InstabugLog.wtf(message)
        }
    }

    /**
     * Sends the tag and the text to Instabug. If they don't fit in 4000 characters, the text is
     * split on newlines and each line into pieces of at most 4000 characters.
     */
    private fun logChunked(priority: Int, tag: String, text: String, t: Throwable?) {
        val bodyText = "$text ${t?.message.orEmpty()}"

        // This check counts the tag and its space; in the split below the 4000 limit applies to
        // each piece without the tag.
        if (bodyText.length + tag.length + 1 < 4000) {
            logToInstabug(priority, "$tag $bodyText")
            return
        }

        val len = bodyText.length
        var offset = 0
        // Walks the body line by line; a 9000-character line with no newline goes out as pieces of
        // 4000, 4000 and 1000.
        while (offset < len) {
            val nextNewline = bodyText.indexOf('\n', startIndex = offset)
            val paragraphEnd = if (nextNewline == -1) len else nextNewline
            var from = offset
            // The do-while sends at least one piece per line, so an empty line still produces an
            // entry holding only the tag.
            do {
                val end = minOf(from + 4000, paragraphEnd)
                val chunk = bodyText.substring(from, end)
                logToInstabug(priority, "$tag $chunk")
                from = end
            } while (from < paragraphEnd)
            offset = paragraphEnd + 1 // skip '\n' if we stopped there
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Cutting at the last $ keeps the outer class name, so Outer$Inner becomes Outer; tags
        // without $ stay whole.
        val resolvedTag = resolveTag(tag).substringBeforeLast("$")

        // Only location-related tags are forwarded to Instabug.
        when (resolvedTag) {
            "HubConnection" -> {
                // HubConnection entries share a fixed SignalR tag and carry the class name at the
                // start of the text instead.
                logChunked(
                    priority,
                    "Location_Roundtrip,SignalR",
                    "$resolvedTag $message",
                    t,
                )
            }

            PhoneLocationService.getTag() -> {
                logChunked(
                    priority,
                    "Location_Roundtrip,$resolvedTag",
                    message,
                    t,
                )
            }

            "SignalR_Debug" -> {
                // This branch and the next two build the outgoing tag from the tag passed in, not
                // the resolved one.
                logChunked(
                    priority,
                    "Location_Roundtrip,$tag",
                    message,
                    t,
                )
            }

            "Group_Message" -> {
                logChunked(
                    priority,
                    "Location_Roundtrip,$tag",
                    message,
                    t,
                )
            }

            "BG_Engine_SDK" -> {
                logChunked(
                    priority,
                    "Location_Roundtrip,$tag",
                    message,
                    t,
                )
            }
        }
    }

    private companion object LocationLogBridgeCompanion {
        /**
         * Matches anonymous/local class suffixes like $1, $1$2, etc.
         */
        val anonymousSuffixPattern: Pattern = Pattern.compile("(\\$\\d+)+$")
    }
}
