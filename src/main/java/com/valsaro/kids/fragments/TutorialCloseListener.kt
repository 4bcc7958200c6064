/*
 * Declares a single no-argument callback, onClose, for implementers.
 */
package com.valsaro.kids.fragments

interface TutorialCloseListener {
    fun onClose()
}
