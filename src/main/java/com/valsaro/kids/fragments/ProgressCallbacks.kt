/*
 * Declares three no-argument callbacks for start, progress and stop.
 */
package com.valsaro.kids.fragments

interface ProgressCallbacks{
    fun onStarted()
    fun onProgress()
    fun onStopped()
}
