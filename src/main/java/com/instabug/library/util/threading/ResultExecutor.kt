/*
 * Adds a blocking submit-and-wait call to the single-worker named pool; the ResultTask runs inside
 * callSafely, so a failing task gives null instead of an exception.
 */
package com.instabug.library.util.threading

import app.task.ResultTask
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

open class ResultExecutor : NamedThreadPoolExecutor {

    constructor(identifier: String) : super(identifier)
    constructor(
        identifier: String,
        keepAliveTime: Long = 60,
        unit: TimeUnit = TimeUnit.SECONDS,
        workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(),
        threadFactory: ThreadFactory = PriorityThreadFactory(identifier, 10)
    ) : super(identifier, keepAliveTime, unit, workQueue, threadFactory)

    /**
     * Submits result task for execution and waits to get the result
     *
     * @param task to be executed
     * @param <T>  the task result type
     * @return result internal value depending on implementation.
     */
    open fun <T> submitAndGet(task: ResultTask<T>?): T? {
        return try {
            // get() blocks until the one worker thread finishes this task, so this must not be
            // called from that worker thread.
            submit(Callable { callSafely(task) }).get() as T?
        } catch (e: ExecutionException) {
            e.printStackTrace()
            null
        } catch (e: InterruptedException) {
            e.printStackTrace()
            null
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    /**
     * Catches every Throwable, so even an OutOfMemoryError from the task is reported, passed to
     * onOutOfMemory and becomes null; a null task also gives null.
     */
    private fun callSafely(task: ResultTask<*>?): Any? {
        return try {
            task?.run()
        } catch (t: Throwable) {
            ThreadingErrorHandler.reportError(t)
            if (t is OutOfMemoryError) {
                ThreadingErrorHandler.onOutOfMemory(t)
            }
            null
        }
    }
}
