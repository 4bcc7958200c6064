/*
 * Declares a single close callback for an implementing class to run.
 */
package com.valsaro.kids.fragments

interface CloseActions {
    fun onClose()
}
