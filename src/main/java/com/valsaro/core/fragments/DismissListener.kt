/*
 * Declares callbacks for a dialog being dismissed or cancelled.
 */
package com.valsaro.core.fragments

interface DismissListener {
    fun onDismiss()
    fun onCancel()
}
