package logging

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's logging facade. A message is formatted once (String.format with the given arguments,
 * then the throwable's stack trace on a new line) and handed to every planted [Tree]; nothing is
 * written until a tree is planted. [AppLogger] is another name of this class.
 */
class Logger private constructor() {

    /** A log destination; the shorthand calls below end in [log] with an Android priority. */
    abstract class Tree {
        fun v(message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, null, message, args)
        fun v(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, t, message, args)
        fun v(t: Throwable?) = prepareLog(Log.VERBOSE, t, null, emptyArray())
        fun trace(message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, null, message, args)
        fun trace(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, t, message, args)
        fun trace(t: Throwable?) = prepareLog(Log.VERBOSE, t, null, emptyArray())
        fun d(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, args)
        fun d(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, t, message, args)
        fun d(t: Throwable?) = prepareLog(Log.DEBUG, t, null, emptyArray())
        fun debug(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, args)
        fun debug(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, t, message, args)
        fun debug(t: Throwable?) = prepareLog(Log.DEBUG, t, null, emptyArray())
        fun log(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, args)
        fun log(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, t, message, args)
        fun log(t: Throwable?) = prepareLog(Log.DEBUG, t, null, emptyArray())
        fun logDebug(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, args)
        fun logDebug(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, t, message, args)
        fun logDebug(t: Throwable?) = prepareLog(Log.DEBUG, t, null, emptyArray())
        fun logMessage(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, args)
        fun logMessage(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, t, message, args)
        fun logMessage(t: Throwable?) = prepareLog(Log.DEBUG, t, null, emptyArray())
        fun i(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, args)
        fun i(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.INFO, t, message, args)
        fun i(t: Throwable?) = prepareLog(Log.INFO, t, null, emptyArray())
        fun info(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, args)
        fun info(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.INFO, t, message, args)
        fun info(t: Throwable?) = prepareLog(Log.INFO, t, null, emptyArray())
        fun logInfo(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, args)
        fun logInfo(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.INFO, t, message, args)
        fun logInfo(t: Throwable?) = prepareLog(Log.INFO, t, null, emptyArray())
        fun logi(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, args)
        fun logi(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.INFO, t, message, args)
        fun logi(t: Throwable?) = prepareLog(Log.INFO, t, null, emptyArray())
        fun w(message: String?, vararg args: Any?) = prepareLog(Log.WARN, null, message, args)
        fun w(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.WARN, t, message, args)
        fun w(t: Throwable?) = prepareLog(Log.WARN, t, null, emptyArray())
        fun warn(message: String?, vararg args: Any?) = prepareLog(Log.WARN, null, message, args)
        fun warn(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.WARN, t, message, args)
        fun warn(t: Throwable?) = prepareLog(Log.WARN, t, null, emptyArray())
        fun e(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, args)
        fun e(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, args)
        fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null, emptyArray())
        fun error(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, args)
        fun error(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, args)
        fun error(t: Throwable?) = prepareLog(Log.ERROR, t, null, emptyArray())
        fun logError(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, args)
        fun logError(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, args)
        fun logError(t: Throwable?) = prepareLog(Log.ERROR, t, null, emptyArray())
        fun logException(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, args)
        fun logException(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, args)
        fun logException(t: Throwable?) = prepareLog(Log.ERROR, t, null, emptyArray())
        fun recordException(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, args)
        fun recordException(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, args)
        fun recordException(t: Throwable?) = prepareLog(Log.ERROR, t, null, emptyArray())
        fun logThrowable(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, args)
        fun logThrowable(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, args)
        fun logThrowable(t: Throwable?) = prepareLog(Log.ERROR, t, null, emptyArray())
        fun exception(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, args)
        fun exception(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, args)
        fun exception(t: Throwable?) = prepareLog(Log.ERROR, t, null, emptyArray())

        /** Writes one formatted entry. [tag] is the one set with [LogTree.tag] for this call, or null. */
        abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

        /** The tag for the entry being written. */
        protected open fun nextTag(): String? = null

        private fun prepareLog(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
            val tag = nextTag()
            var text = if (message.isNullOrEmpty() || args.isEmpty()) message else message.format(*args)
            if (t != null) text = if (text.isNullOrEmpty()) stackTrace(t) else "$text\n${stackTrace(t)}"
            if (text.isNullOrEmpty()) return
            log(priority, tag, text, t)
        }

        private fun stackTrace(t: Throwable): String {
            val sw = StringWriter(256)
            PrintWriter(sw, false).use { t.printStackTrace(it) }
            return sw.toString()
        }
    }

    /** The entry point: logs to all planted trees. */
    companion object LogTree : Tree() {
        private val trees = CopyOnWriteArrayList<Tree>()
        private val explicitTag = ThreadLocal<String>()

        val tree: LogTree get() = this
        val logTree: LogTree get() = this
        val instance: LogTree get() = this
        val logger: LogTree get() = this

        /** Adds a destination for all later log calls. */
        fun plant(tree: Tree) {
            require(tree !== this) { "Cannot plant the logger into itself." }
            trees.add(tree)
        }

        /** Sets the tag of the next log call made on this thread. */
        fun tag(tag: String): LogTree {
            explicitTag.set(tag)
            return this
        }

        override fun nextTag(): String? = explicitTag.get()?.also { explicitTag.remove() }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            for (tree in trees) tree.log(priority, tag, message, t)
        }
    }
}
