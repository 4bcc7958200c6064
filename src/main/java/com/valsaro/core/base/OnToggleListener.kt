/*
 * Callback interface for reporting whether something was switched on or off.
 */
package com.valsaro.core.base

interface OnToggleListener {
    fun onToggled(isOn: Boolean)
}
