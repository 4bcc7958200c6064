/*
 * Declares the click callbacks a location screen's buttons can invoke.
 */
package com.valsaro.core.fragments

interface LocationActions {
    fun onOpenHistory()
    fun onOpenSettings()
    fun onAllowPrecise()
    fun onDenyPrecise()
    fun onLearnMore()
    fun onRequestPermission()
    fun onSkip()
    fun onRetryLocation()
    fun onClose()
}
