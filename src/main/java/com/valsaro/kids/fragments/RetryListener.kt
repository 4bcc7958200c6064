/*
 * Declares two no-argument callbacks for implementers: onRetry and onDismiss.
 */
package com.valsaro.kids.fragments

interface RetryListener{
    fun onRetry()
    fun onDismiss()
}
