/*
 * Declares callbacks for opening settings or cancelling.
 */
package com.valsaro.core.fragments

interface SettingsListener {
    fun onOpenSettings()
    fun onCancel()
}
