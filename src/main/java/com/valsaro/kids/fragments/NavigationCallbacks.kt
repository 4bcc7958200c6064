/*
 * Declares three no-argument callbacks for moving back, moving forward and finishing.
 */
package com.valsaro.kids.fragments

interface NavigationCallbacks {
    fun onPrevious()
    fun onNext()
    fun onFinish()
}
