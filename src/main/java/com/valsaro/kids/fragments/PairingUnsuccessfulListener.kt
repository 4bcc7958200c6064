package com.valsaro.kids.fragments

/**
 * One callback per action offered after pairing fails.
 */
interface PairingUnsuccessfulListener {
    fun onTryAgain()
    fun onContactSupport()
    fun onCancel()
    fun onDismiss()
}
