/*
 * Declares retry, cancel and done callbacks, plus one that receives an Int value.
 */
package com.valsaro.kids.fragments

interface SelectionCallback {
    fun onRetry()
    fun onCancel()
    fun onDone()
    fun onValueSelected(value: Int)
}
