/*
 * Callback contract for the confirm, cancel and dismiss outcomes of a dialog.
 */
package com.valsaro.core.fragments

interface DialogActionListener {
    fun onConfirm()
    fun onCancel()
    fun onDismiss()
}
