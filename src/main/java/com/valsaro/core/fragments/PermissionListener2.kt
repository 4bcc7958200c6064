package com.valsaro.core.fragments

/**
 * Callback pair for the outcome of a permission request.
 */
interface PermissionListener2 {
    fun onGranted()
    fun onDenied()
}
