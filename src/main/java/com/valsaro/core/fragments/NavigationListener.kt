/*
 * Pair of parameterless callbacks for moving forward or back a step.
 */
package com.valsaro.core.fragments

interface NavigationListener {
    fun onNext()

    fun onPrevious()
}
