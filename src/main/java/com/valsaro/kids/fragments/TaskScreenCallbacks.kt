package com.valsaro.kids.fragments

/**
 * Click handlers for a task screen. An implementer must supply all nine.
 */
interface TaskScreenCallbacks {
    fun onAction1()
    fun onAction2()
    fun onAction3()
    fun onAction4()
    fun onAction5()
    fun onClose()
    fun onAction6()
    fun onAction7()
    fun onAction8()
}
