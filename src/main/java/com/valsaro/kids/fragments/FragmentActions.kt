/*
 * Groups three argument-free callbacks, for dismiss, refresh and retry, for an implementer.
 */
package com.valsaro.kids.fragments

interface FragmentActions {
    fun onDismiss()
    fun onRefresh()
    fun onRetry()
}
