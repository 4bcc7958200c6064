/*
 * Android CountDownTimer that passes each tick's remaining milliseconds, and the finish, to every
 * listener in its list; init adds the constructor's listener, so it is always the first entry.
 */
package com.valsaro.kids.os

import android.os.CountDownTimer
import countdown.CountdownTimerListener

class LiveTrackingCountdownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    type: Type,
    listener: CountdownTimerListener
) : CountDownTimer(millisInFuture, countDownInterval) {
    private val listeners: MutableList<CountdownTimerListener> = mutableListOf()

    enum class Type {
        KID_LIST,
        MAP
    }

    init {
        listeners.add(listener)
    }

    override fun onFinish() {
        for (listener in listeners) {
            listener.onFinish()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        for (listener in listeners) {
            listener.onTick(millisUntilFinished)
        }
    }
}
