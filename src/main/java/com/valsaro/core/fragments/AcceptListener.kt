/*
 * Callback contract letting an implementer react to a single accept action.
 */
package com.valsaro.core.fragments

interface AcceptListener {

    fun onAccept()
}
