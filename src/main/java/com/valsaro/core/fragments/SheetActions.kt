/*
 * Declares callbacks for a sheet's primary button, cancel and dismiss.
 */
package com.valsaro.core.fragments

interface SheetActions {
    fun onPrimaryClick()
    fun onCancel()
    fun onDismiss()
}
