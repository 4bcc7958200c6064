/*
 * Declares one no-argument callback, onRefreshed, with no return value.
 */
package com.valsaro.kids.fragments

interface Refreshable {
    fun onRefreshed()
}
