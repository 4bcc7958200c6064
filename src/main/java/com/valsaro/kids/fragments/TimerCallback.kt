package com.valsaro.kids.fragments

/**
 * Timer callbacks: onTick between onStart and onStop, none with arguments.
 */
interface TimerCallback {
    fun onTick()
    fun onStart()
    fun onStop()
}
