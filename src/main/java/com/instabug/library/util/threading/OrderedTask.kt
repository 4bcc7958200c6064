/*
 * A Runnable held in OrderedExecutor's per-key queue. After its command runs, even if the command
 * throws, it removes the key when nothing is waiting, or else hands the next queued task to the
 * owner's execute.
 */
package com.instabug.library.util.threading

import java.util.Queue

class OrderedTask(
    private val owner: OrderedExecutor,
    private val key: String,
    private val task: Runnable,
    private val queue: Queue<OrderedTask>?,
) : Runnable {

    override fun run() {
        var toRun: Runnable?

        try {
            task.run()
        } finally {
            synchronized("OrderedExecutor") {
                toRun = if (queue != null && queue.isEmpty()) {
                    owner.queues.remove(key)
                    null
                } else {
                    queue?.poll()
                }

                toRun?.let { owner.execute(it) }
            }
        }
    }
}
