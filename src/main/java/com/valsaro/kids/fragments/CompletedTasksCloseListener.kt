/*
 * Callback interface with one no-argument method, onClose, for implementers to supply.
 */
package com.valsaro.kids.fragments

interface CompletedTasksCloseListener {
     fun onClose()
}
