/*
 * Declares three no-argument callbacks, for dismiss, retry and close.
 */
package com.valsaro.kids.fragments

interface HighlightsDaysListener {
    fun onDismiss()
    fun onRetry()
    fun onClose()
}
