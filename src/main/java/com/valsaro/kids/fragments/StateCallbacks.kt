package com.valsaro.kids.fragments

/**
 * Three callbacks with no arguments; no state value is passed to them.
 */
interface StateCallbacks{
    fun onEnter()
    fun onExit()
    fun onReset()
}
