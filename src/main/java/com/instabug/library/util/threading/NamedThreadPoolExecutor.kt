/*
 * A single-worker pool that passes every command through ThreadingErrorHandler.wrapRunnable and,
 * after each task, tells an optional callback it is idle, passing the optional name. Errors raised
 * while finishing a task are reported, and an OutOfMemoryError is also passed to onOutOfMemory.
 */
package com.instabug.library.util.threading

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Core and maximum pool size are both 1, so tasks run one at a time in queue order.
 */
open class NamedThreadPoolExecutor(
    identifier: String,
    keepAliveTime: Long = 60,
    unit: TimeUnit = TimeUnit.SECONDS,
    workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(),
    threadFactory: ThreadFactory = PriorityThreadFactory(identifier, 10),
) : ThreadPoolExecutor(1, 1, keepAliveTime, unit, workQueue, threadFactory) {

    private var name: String? = null
    private var callback: ImsiEapUtils? = null

    open fun setName(name: String?): NamedThreadPoolExecutor {
        if (name != null) {
            this.name = name
        }
        return this
    }

    override fun afterExecute(runnable: Runnable?, t: Throwable?) {
        try {
            super.afterExecute(runnable, t)

            // The finishing worker still counts as active here, so a count of at most 1 means no
            // other task is running.
            if (activeCount <= 1) callback?.onIdle(name)
        } catch (throwable: Throwable) {
            ThreadingErrorHandler.reportError(throwable)
            if (throwable is OutOfMemoryError) {
                ThreadingErrorHandler.onOutOfMemory(throwable)
            }
        }
    }

    open fun setCallback(callback: ImsiEapUtils?): NamedThreadPoolExecutor {
        this.callback = callback

        return this
    }

    override fun execute(command: Runnable?) {
        super.execute(ThreadingErrorHandler.wrapRunnable(command))
    }
}
