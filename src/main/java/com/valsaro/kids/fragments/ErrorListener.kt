/*
 * Declares two no-argument callbacks, onShowError and onHideError, for implementers.
 */
package com.valsaro.kids.fragments

interface ErrorListener {
    fun onShowError()
    fun onHideError()
}
