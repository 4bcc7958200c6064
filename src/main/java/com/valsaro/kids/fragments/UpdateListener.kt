/*
 * Declares the retry, confirm, success, refresh, cancel, dismiss and skip callbacks.
 */
package com.valsaro.kids.fragments

interface UpdateListener {

    fun onRetry()

    fun onConfirm()

    fun onSuccess()

    fun onRefresh()

    fun onCancel()

    fun onDismiss()

    fun onSkip()
}
