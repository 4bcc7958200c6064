/*
 * Single parameterless callback for one action.
 */
package com.valsaro.core.fragments

interface SimpleActionListener {
    fun onAction()
}
