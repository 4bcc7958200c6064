/*
 * Single parameterless callback that an implementer receives when a confirmation happens.
 */
package com.valsaro.core.fragments

interface ConfirmListener {
    fun onConfirm()
}
