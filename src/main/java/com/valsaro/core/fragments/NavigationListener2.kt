package com.valsaro.core.fragments

/**
 * Only start and back navigation are required of implementers.
 */
interface NavigationListener2 {

    fun onContinue()

    fun onBack()
}
