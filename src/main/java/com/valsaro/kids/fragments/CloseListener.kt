/*
 * Declares one callback, onClosed, with no arguments or result.
 */
package com.valsaro.kids.fragments

interface CloseListener {
    fun onClosed()
}
