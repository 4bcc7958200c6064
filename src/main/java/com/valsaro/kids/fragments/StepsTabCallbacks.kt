package com.valsaro.kids.fragments

/**
 * Start, stop and clear hooks for the steps tab, all without arguments.
 */
interface StepsTabCallbacks {

    fun onStart()

    fun onStop()

    fun onClear()
}
