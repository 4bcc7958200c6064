/*
 * Declares a single callback for reporting that unpairing happened.
 */
package com.valsaro.kids.fragments

interface UnpairListener {

    fun onUnpaired()
}
