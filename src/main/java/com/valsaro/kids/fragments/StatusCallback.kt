/*
 * Declares seven no-argument callbacks for status changes, among them opened, done and error.
 */
package com.valsaro.kids.fragments

interface StatusCallback {
    fun onOpened()
    fun onDone()
    fun onUpdated()
    fun onHidden()
    fun onStatusChanged()
    fun onNext()
    fun onError()
}
