package com.valsaro.kids.fragments

/**
 * Confirm, cancel and clear actions of the date and time picker, all without arguments.
 */
interface StepsTabCallbacks {

    fun onConfirmClicked()

    fun onCancelClicked()

    fun onClear()
}
