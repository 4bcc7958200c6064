package com.valsaro.kids.fragments

/**
 * Clicks of the virtual-boundary radius screen that its binding forwards to the screen.
 */
interface WatchActionListener {

    fun onPairingDone()

    fun onUnpairDone()

    fun onRetry()

    fun onCancel()

    fun onConfirm()

    fun onDismiss()

    fun onShown()

    fun onError()

    fun onRefresh()

    fun onSuccess()
}
