/*
 * Wraps a no-argument callback in a function object that forwards each call to it.
 */
package com.valsaro.core.util

private class ContactSkipCallback(private val onSkipFunction: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        onSkipFunction()
    }
}
