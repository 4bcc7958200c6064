/*
 * Declares one callback, onFinish, with no arguments or result.
 */
package com.valsaro.kids.fragments

interface OnFinishListener {
    fun onFinish()
}
