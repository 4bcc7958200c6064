/*
 * Declares the click callbacks that a group SMS screen's buttons can invoke.
 */
package com.valsaro.core.fragments

interface GroupSmsActions {
    fun onSendSms()
    fun onCallNumber()
    fun onRemoveNumber()
    fun onShowHelp()
    fun onSelectAll()
    fun onClearAll()
    fun onRetry()
    fun onCancelAction()
    fun onConfirm()
}
