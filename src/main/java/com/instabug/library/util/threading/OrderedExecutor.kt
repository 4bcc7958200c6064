/*
 * Runs tasks that share a key one at a time on a delegate ExecutorService, while tasks with
 * different keys can run at once. The ExecutorService methods pass straight through to the
 * delegate with no ordering.
 */
package com.instabug.library.util.threading

import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class OrderedExecutor(private val delegate: ExecutorService) : KeyedExecutorService {

    @Volatile
    var queues: LinkedHashMap<String, LinkedList<OrderedTask>> = LinkedHashMap()
        private set

    /**
     * For key "a": T1 finds no entry, creates an empty list and runs; T2 arriving while T1 runs is
     * appended; when T1 ends it polls and runs T2; when T2 ends the list is empty and "a" is
     * removed.
     */
    private fun enqueue(key: String, command: Runnable) {
        var run = false
        val task: OrderedTask

        // OrderedTask locks the same string literal, which the JVM interns, so checking or
        // creating an entry here cannot interleave with the removal of an emptied key.
        synchronized("OrderedExecutor") {
            var queue = queues[key]
            run = queue == null
            if (run) {
                queues[key] = LinkedList()
                queue = queues[key]
            }

            task = OrderedTask(this, key, command, queue)

            if (!run && queue != null) {
                if (queues[key] == null) {
                    queues[key] = queue
                    execute(task)
                } else {
                    queue.offerLast(task)
                }
            }
        }

        // The first task for a key is handed to the delegate only after the lock is released.
        if (run) {
            execute(task)
        }
    }

    override fun executeKeyed(key: String, command: Runnable) {
        enqueue(key, command)
    }

    /**
     * FutureTask is a Runnable, so it joins the key's queue like any command, and the returned
     * future completes when its turn runs.
     */
    override fun <V : Any?> submitKeyed(key: String, callable: Callable<V>): Future<V> {
        val task = FutureTask(callable)
        enqueue(key, task)

        return task
    }

    @Throws(InterruptedException::class)
    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean {
        return delegate.awaitTermination(timeout, unit)
    }

    override fun execute(command: Runnable?) {
        delegate.execute(command)
    }

    @Throws(InterruptedException::class)
    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>?): MutableList<Future<T>> {
        return delegate.invokeAll(tasks)
    }

    @Throws(InterruptedException::class)
    override fun <T : Any?> invokeAll(
        tasks: MutableCollection<out Callable<T>>?,
        timeout: Long,
        unit: TimeUnit?
    ): MutableList<Future<T>> {
        return delegate.invokeAll(tasks, timeout, unit)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>?): T {
        return delegate.invokeAny(tasks)
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>?, timeout: Long, unit: TimeUnit?): T {
        return delegate.invokeAny(tasks, timeout, unit)
    }

    override fun isShutdown(): Boolean {
        return delegate.isShutdown
    }

    override fun isTerminated(): Boolean {
        return delegate.isTerminated
    }

    override fun shutdown() {
        delegate.shutdown()
    }

    override fun shutdownNow(): MutableList<Runnable> {
        return delegate.shutdownNow()
    }

    override fun submit(task: Runnable?): Future<*> {
        return delegate.submit(task)
    }

    override fun <T : Any?> submit(task: Runnable?, result: T): Future<T> {
        return delegate.submit(task, result)
    }

    override fun <T : Any?> submit(task: Callable<T>?): Future<T> {
        return delegate.submit(task)
    }
}
