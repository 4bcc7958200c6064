/*
 * Runs one job on a background timer thread after a fixed delay. Scheduling again cancels any
 * pending timer first, and each timer cancels itself once its job returns or throws.
 */
package com.valsaro.kids.util

import java.util.Timer
import java.util.TimerTask

class DelayedJobRunner(
    private val delayMillis: Long
) {

    private var timer: Timer? = null

    fun cancel() = timer?.cancel()

    fun schedule(job: () -> Unit) {
        timer?.cancel()
        timer = Timer().also { timer ->
            timer.schedule(JobTimerTask { try { job() } finally { timer.cancel() } }, delayMillis)
        }
    }

    private class JobTimerTask(
        private val job: () -> Unit
    ) : TimerTask() {

        override fun run() = job.invoke()
    }
}
