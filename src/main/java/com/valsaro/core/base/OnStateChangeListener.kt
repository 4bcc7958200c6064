/*
 * Callback interface for reporting a boolean state change.
 */
package com.valsaro.core.base

interface OnStateChangeListener {
    fun onStateChanged(state: Boolean)
}
