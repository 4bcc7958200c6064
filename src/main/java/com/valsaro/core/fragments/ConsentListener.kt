/*
 * Callback contract for the agree, decline and skip outcomes of one step.
 */
package com.valsaro.core.fragments

interface ConsentListener {

    fun onAgree()
    fun onDecline()
    fun onSkipStep()
}
