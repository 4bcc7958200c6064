/*
 * Declares a single callback for reporting that pairing happened.
 */
package com.valsaro.kids.fragments

interface PairListener {

    fun onPaired()
}
