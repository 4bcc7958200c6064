package com.valsaro.core.fragments

/**
 * All nine flow callbacks are abstract and must be implemented.
 */
interface FlowCallbacks {

    fun onContinue()

    fun onLoad()

    fun onRefresh()

    fun onRetry()

    fun onCompleted()

    fun onCancel()

    fun onPrivacyOpened()

    fun onClose()

    fun onTermsAccepted()
}
