/*
 * Declares one callback, onAction, with no arguments or result.
 */
package com.valsaro.kids.fragments

interface ActionListener {
    fun onAction()
}
