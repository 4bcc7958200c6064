/*
 * Declares seven no-argument callbacks covering edit, save, delete, cancel, load, error and close.
 */
package com.valsaro.kids.fragments

interface ViewCallbacks {
    fun onEditRequested()
    fun onSaveRequested()
    fun onDeleteRequested()
    fun onCancelled()
    fun onLoaded()
    fun onError()
    fun onClosed()
}
