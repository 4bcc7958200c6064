/*
 * Contract to show, hide or reset a control and to query whether it is enabled.
 */
package com.valsaro.core.fragments

interface ToggleController {

    fun onShow()

    fun onHide()

    fun onReset()

    fun isEnabled(): Boolean
}
