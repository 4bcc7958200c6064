/*
 * Turns one thread block from an ANR trace into JSON. A header regex pulls the name, priority, tid
 * and state, a second regex pulls the thread group, and a frame regex lazily yields each "  at"
 * line with its location. toThreadJson caps the stack trace at a caller-given frame count and
 * records how many frames were left out. toErrorJson adds an error object with the full stack
 * trace under the exception text and the top frame's location.
 */
package com.instabug.bganr

import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * This class is used in building a JSONObject for thread attribute
 */
class ThreadObject(private val threadBlock: String) {

    /**
     * Builds the thread attributes parsed from the thread header (name, id, priority, state)
     * and the thread group, ex:
     *
     * "batch-1" prio=5 tid=11 Native, group="main" -> threadName: batch-1, threadGroup: main
     */
    private fun buildThreadJson(): JSONObject {

        // Group 1 is the quoted name, 2 the prio, 3 the tid and 4 the first word after them; e.g.
        // "batch-1" prio=5 tid=11 Native gives batch-1, 5, 11, Native, and every part after the
        // name is optional.
        val threadRestPattern = Pattern.compile(
            "^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*"
        )
        val jsonObject = JSONObject()
        val matcher = threadRestPattern.matcher(threadBlock)
        // The result of find is ignored; with no match, group throws, runCatching swallows it and
        // the JSON simply lacks these keys.
        matcher.find()
        runCatching {
            matcher.group(1)?.let { group ->
                jsonObject.put("threadName", group)
            }
            matcher.group(3)?.toLongOrNull()?.let { threadId ->
                jsonObject.put("threadId", threadId)
            }

            matcher.group(2)?.toIntOrNull()?.let { priority ->
                jsonObject.put("threadPriority", priority)
            }

            matcher.group(4)?.let { state ->
                jsonObject.put("threadState", state)
            }
        }

        // Searched across the whole block, so the first group="..." found names the group; without
        // one the key is omitted.
        val threadGroupPattern = Pattern.compile(
            "group=\"(.*)\""
        )
        val threadGroupMatcher = threadGroupPattern.matcher(threadBlock)

        threadGroupMatcher.find()
        runCatching {
            threadGroupMatcher.group(1)?.let {
                jsonObject.put("threadGroup", JSONObject().put("name", it))
            }
        }

        return jsonObject
    }

    /**
     * Matched once on first use and shared by isMain and isTerminated, both of which fall back to
     * false if the header did not match.
     */
    private val attrsMatcher by lazy {
        val threadRestPattern = Pattern.compile(
            "^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*"
        )

        val matcher = threadRestPattern.matcher(threadBlock)
        matcher.find()
        matcher
    }

    /**
     * True only when the parsed name equals "main", ignoring case.
     */
    fun isMain(): Boolean {
        return runCatching {
            attrsMatcher
                .group(1)
                ?.equals("main", true) ?: false
        }.getOrDefault(false)
    }

    fun isTerminated(): Boolean {
        return runCatching {
            attrsMatcher.group(4)
                ?.equals(Thread.State.TERMINATED.name, true) ?: false
        }.getOrDefault(false)
    }

    /**
     * Every frame is counted before the filter; with 5 frames and a limit of 3, the first 3 are
     * appended and 2 is returned, while the default limit always returns 0.
     */
    private fun buildStackTrace(
        inclusiveLimit: Int = Int.MAX_VALUE,
        prefix: String? = null
    ): Pair<String, Int> {

        var totalStackFrames = 0
        val stackTraceBuilder = StringBuilder()

        prefix?.let {
            stackTraceBuilder
                .append(prefix)
                .append('\n')
        }

        // every frame is counted, frames beyond the limit are skipped and reported as dropped
        framesAndLocationSequence()
            .onEach { totalStackFrames++ }
            .filter { totalStackFrames <= inclusiveLimit }
            .forEach {
                stackTraceBuilder
                    .append(it.first)
            }

        return stackTraceBuilder.toString() to
                (totalStackFrames - inclusiveLimit).coerceAtLeast(0)
    }

    /**
     * Uses only the first frame; "Looper.java:160" is kept as is, "Native Method" becomes "Native
     * Method:-2", and any other text without a colon gets ":-1".
     */
    private fun getTopLocation(): String? {
        val topStackLocation = framesAndLocationSequence()
            .firstOrNull() ?: return null

        val location = topStackLocation.second ?: return null
        val hasFileAndLineNumber = location matches Regex("(.*):(.*)")

        return when {

            hasFileAndLineNumber -> location

            else -> {
                var lineNumber = -1

                if (location.equals("Native Method", true))
                    lineNumber = -2

                "$location:$lineNumber"
            }
        }
    }

    private fun framesAndLocationSequence() = sequence {

        // Group 1 is the call with its parentheses and group 2 the text inside them, which later
        // serves as the location.
        val matcher = Pattern.compile(
            " {2}at (.*\\((.*)\\))"
        ).matcher(threadBlock)

        // Any matcher failure ends the sequence quietly with the frames yielded so far.
        runCatching {
            while (matcher.find()) {

                yield(
                    // "\t at android.os.Looper.loop(Looper.java:160)\n"
                    "\t at %s\n".format(
                        matcher.group(1),
                    ) to matcher.group(2)  // Looper.java:160
                )
            }
        }
    }

    /**
     * Thread frame into a [JSONObject].
     *
     * Example:
     * ```json
     *
     * // Minimized Output
     *
     *  {
     *     "thread": {
     *         "isCrashing": false,
     *         "isMain": false,
     *         "droppedFrames": 0,
     *         "threadGroup": {
     *             "name": "main"
     *         },
     *         "stackTrace": " at android.os.MessageQueue.nativePollOnce(Native method)\n"
     *                 " at android.os.MessageQueue.next(MessageQueue.java:326)\n"
     *                 " at android.os.Looper.loop(Looper.java:160)\n"
     *                 " at android.app.ActivityThread.main(ActivityThread.java:6920)\n"
     *                 " at java.lang.reflect.Method.invoke(Native method)\n"
     *                 " at com.android.internal.os.RuntimeInit$MethodAndArgsCaller.run(RuntimeInit.java:454)\n"
     *                 " at com.android.internal.os.ZygoteInit.main(ZygoteInit.java:902)\n",
     *         "threadState": "SLEEPING",
     *         "threadName": "main",
     *         "threadId": 11,
     *         "threadPriority": 5
     *     }
     * }
     * ```
     *
     */
    @Throws(JSONException::class)
    fun toThreadJson(
        isMainThread: Boolean,
        lineSize: Int,
    ): JSONObject {

        val data = JSONObject()

        // Generated JSON object
        val thread = buildThreadJson()

        // The second value is the dropped-frame count, not a line total.
        val (stackFrames, maxLines) = buildStackTrace(lineSize)


        // Marked main only when the header names "main" and the caller also says this is the main
        // thread.
        thread.put("isMain", isMain() && isMainThread)
        thread.put("isCrashing", false)
        thread.put("stackTrace", stackFrames)
        thread.put("droppedFrames", maxLines)

        data.put("thread", thread)

        return data
    }

    @Throws(JSONException::class)
    fun toErrorJson(message: String, exception: String): JSONObject {

        val data = JSONObject()

        data.put("thread", buildThreadJson())

        val error = JSONObject()
        error.put("name", message)
        error.put("exception", exception)
        // Unlike toThreadJson, the stack trace here is not capped and starts with the exception
        // text on its own line.
        error.put("stackTrace", buildStackTrace(prefix = exception).first)
        getTopLocation()?.let { location ->
            error.put("location", location)
        }

        data.put("error", error)

        return data
    }
}
