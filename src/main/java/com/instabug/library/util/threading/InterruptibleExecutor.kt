/*
 * Wraps each submitted task so the executor records which thread is running it, which lets execute
 * cancel pending work when that thread is waiting.
 */
package com.instabug.library.util.threading

class InterruptibleExecutor(identifier: String) : IdentifiedThreadPoolExecutor(identifier) {

    private var thread: Thread? = null

    private fun wrapWithThread(runnable: Runnable?): Runnable {
        return Runnable {
            thread = Thread.currentThread()
            runnable?.run()
            thread = null
        }
    }

    @Synchronized
    override fun execute(task: Runnable?) {
        // A timed wait (for example Thread.sleep) marks the running task as idle, so queued tasks
        // are dropped and that thread is interrupted before the new task is queued.
        if (thread?.state == Thread.State.TIMED_WAITING) {
            queue.clear()
            thread?.interrupt()
        }
        super.execute(wrapWithThread(task))
    }
}
