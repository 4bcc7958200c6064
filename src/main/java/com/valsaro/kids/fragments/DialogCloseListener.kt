/*
 * Declares one callback, onClose, with no arguments or result.
 */
package com.valsaro.kids.fragments

interface DialogCloseListener {
    fun onClose()
}
