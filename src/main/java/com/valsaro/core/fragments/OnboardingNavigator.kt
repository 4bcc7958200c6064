/*
 * Callback contract for navigation, help, settings and finish actions across onboarding screens.
 */
package com.valsaro.core.fragments

interface OnboardingNavigator {

    fun onStart4()

    fun onClose()

    fun onBack()

    fun onNext()

    fun onSkip()

    fun onPrevious()

    fun onHelp()

    fun onLearnMore()

    fun onOpenSettings()

    fun onRetry()

    fun onFinish()
}
