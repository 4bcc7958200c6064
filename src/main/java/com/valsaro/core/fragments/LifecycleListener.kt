/*
 * Callback contract for the load, completion and error events of an operation.
 */
package com.valsaro.core.fragments

interface LifecycleListener {
    fun onLoad()
    fun onComplete()
    fun onError()
}
