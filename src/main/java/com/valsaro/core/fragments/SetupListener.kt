/*
 * Callback contract for four setup stages: init, prepare, ready and done.
 */
package com.valsaro.core.fragments

interface SetupListener {

    fun onInit()

    fun onPrepare()

    fun onReady()

    fun onDone()
}
