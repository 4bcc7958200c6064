/*
 * Single callback through which a view asks its host to dismiss a dialog.
 */
package com.valsaro.core.fragments

interface DialogDismissListener {
    fun onDismissRequested()

}
