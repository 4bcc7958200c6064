/*
 * Callback contract reporting whether a requested permission was granted or denied.
 */
package com.valsaro.core.fragments

interface PermissionListener {
    fun onPermissionGranted()
    fun onPermissionDenied()
}
