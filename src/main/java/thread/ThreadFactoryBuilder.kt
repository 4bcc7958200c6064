/*
 * Builds ThreadFactory instances whose threads come from the JDK default factory and are then
 * renamed and reprioritised. Setters only record values on the builder. build() copies those
 * values into a new factory, so setter calls made later do not change factories that already
 * exist. When a name format is set, each factory owns its own counter, which is the only argument
 * passed to the format, so its threads are numbered 0, 1, 2 in creation order.
 */
package thread

import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

internal class ThreadFactoryBuilder {
    private var name: String? = null

    // Priorities can range from 1 to 10.
    private var priority = Thread.NORM_PRIORITY
    private var uncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null

    fun setNameFormat(nameFormat: String?): ThreadFactoryBuilder {
        this.name = nameFormat
        return this
    }

    /**
     * The value is not checked here. An out-of-range value fails only when the factory creates a
     * thread, because assigning Thread.priority throws IllegalArgumentException.
     */
    fun setPriority(priority: Int): ThreadFactoryBuilder {
        this.priority = priority
        return this
    }

    fun build(): ThreadFactory {
        return buildFactory(this)
    }

    companion object {
        private fun buildFactory(builder: ThreadFactoryBuilder): ThreadFactory {
            // Everything needed for creating a Thread is read up-front, so no synchronization is involved.
            val name = builder.name
            val priority = builder.priority
            val uncaughtExceptionHandler = builder.uncaughtExceptionHandler
            val backingThreadFactory = Executors.defaultThreadFactory()
            // No counter is made without a name format, because only name formatting uses it.
            val count = if (name != null) AtomicLong(0) else null
            return ThreadFactory { runnable ->
                val thread = newNamedThread(
                    backingThreadFactory,
                    name,
                    count,
                    priority,
                    uncaughtExceptionHandler,
                    runnable
                )
                thread
            }
        }

        private fun newNamedThread(
            backingThreadFactory: ThreadFactory,
            nameFormat: String?,
            count: AtomicLong?, priority: Int,
            uncaughtExceptionHandler: Thread.UncaughtExceptionHandler?,
            runnable: Runnable
        ): Thread {
            val thread = backingThreadFactory.newThread(runnable)
            if (nameFormat != null) {
                // For example, the format "worker-%d" gives "worker-0" and then "worker-1", since
                // getAndIncrement returns the value before it increments.
                thread.name = formatName(nameFormat, count!!.getAndIncrement())
            }
            thread.priority = priority
            if (uncaughtExceptionHandler != null) {
                thread.uncaughtExceptionHandler = uncaughtExceptionHandler
            }
            return thread
        }

        private fun formatName(nameFormat: String, vararg args: Any?): String {
            // Locale.US keeps numbers formatted the same way whatever the device locale is.
            return String.format(Locale.US, nameFormat, *args)
        }
    }
}
