/*
 * Declares a single callback fired when a checkbox is toggled.
 */
package com.valsaro.core.fragments

interface CheckboxListener {
    fun onToggle()
}
