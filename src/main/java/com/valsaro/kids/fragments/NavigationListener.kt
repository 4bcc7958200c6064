/*
 * Declares three no-argument callbacks for implementers: onNext, onBack and onSkip.
 */
package com.valsaro.kids.fragments

interface NavigationListener {
    fun onNext()
    fun onBack()
    fun onSkip()
}
