/*
 * Declares a single-method back-press callback; being a fun interface, a lambda can implement it.
 */
package com.valsaro.kids.fragments

fun interface BackPressListener {
    fun onBackPressed()
}
