/*
 * Callback contract with one method for a continue action.
 */
package com.valsaro.core.fragments

interface ContinueListener {

    fun onContinue()
}
