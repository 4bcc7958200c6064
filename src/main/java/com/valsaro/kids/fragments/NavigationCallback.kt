/*
 * Declares two no-argument callbacks, onHome and onSkip.
 */
package com.valsaro.kids.fragments

interface NavigationCallback {
    fun onHome()
    fun onSkip()
}
