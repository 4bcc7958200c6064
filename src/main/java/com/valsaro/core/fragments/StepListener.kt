/*
 * Callback contract for the next, skip and undo actions in a stepped flow.
 */
package com.valsaro.core.fragments

interface StepListener {

    fun onNext()

    fun onSkip()

    fun onUndo()
}
