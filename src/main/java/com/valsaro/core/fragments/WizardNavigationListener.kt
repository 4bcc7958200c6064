/*
 * Three parameterless callbacks with the same signatures as three in PhoneContactListener, so a
 * class implementing both provides each of them once.
 */
package com.valsaro.core.fragments

interface WizardNavigationListener {
    fun onSkip()

    fun onDone()

    fun onCancel()
}
