/*
 * Declares a single callback to run when a close action is clicked.
 */
package com.valsaro.kids.fragments

interface CloseClickListener {
    fun onCloseClick()
}
