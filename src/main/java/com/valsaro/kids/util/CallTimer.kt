/*
 * Keeps at most one CountDownTimer alive and forwards its ticks and its finish to the
 * CountdownListener passed with each start.
 */
package com.valsaro.kids.util

import android.os.CountDownTimer
import android.util.Log

object CallTimer {
    private var timer: CountDownTimer? = null

    /**
     * Stops the timer but keeps the reference; the next startTimer replaces it.
     */
    fun cancelTimer() {
        if(timer != null) {
            Log.d("Azure video calling", "Timer is getting cancelled")
            timer?.cancel()
        }
    }

    /**
     * Cancels any running timer and replaces the stored reference, so only the most recently
     * started timer runs.
     */
    fun startTimer(timeMilliseconds: Long, timerInterval: Long, listener: CountdownListener) {
        timer?.cancel()
        timer = CallCountdownTimer(timeMilliseconds, timerInterval, listener)
        timer?.start()
    }

    private class CallCountdownTimer(
        timeMilliseconds: Long,
        timerInterval: Long,
        private val listener: CountdownListener
    ) :
        CountDownTimer(timeMilliseconds, timerInterval) {
        override fun onFinish() {
            listener.onFinished()
        }

        /**
         * time is the milliseconds left until finish, as CountDownTimer passes them to onTick.
         */
        override fun onTick(time: Long) {
            listener.onTick(time)
        }
    }

}
