package com.valsaro.kids.fragments

/**
 * Button callbacks of the reward message sheet: onTick for done, onCloseClick and onClearClick,
 * none with arguments.
 */
interface TimerCallback {
    fun onTick()
    fun onCloseClick()
    fun onClearClick()
}
