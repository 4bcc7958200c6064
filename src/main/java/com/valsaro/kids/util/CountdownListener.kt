/*
 * Receives countdown progress as remaining milliseconds per tick, then a finish call.
 */
package com.valsaro.kids.util

interface CountdownListener {
    fun onFinished()
    fun onTick(millisUntilFinished: Long)
}
