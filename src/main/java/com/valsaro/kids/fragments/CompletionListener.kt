/*
 * Declares one callback, onCompleted, which takes no arguments and returns nothing.
 */
package com.valsaro.kids.fragments

interface CompletionListener {
    fun onCompleted()
}
