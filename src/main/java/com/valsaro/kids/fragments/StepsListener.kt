/*
 * Declares a callback fired when step data has changed.
 */
package com.valsaro.kids.fragments

interface StepsListener{
    fun onStepsChanged()
}
