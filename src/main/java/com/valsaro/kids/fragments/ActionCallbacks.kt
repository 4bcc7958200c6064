/*
 * Declares eight no-argument callbacks that return nothing, for implementers to supply.
 */
package com.valsaro.kids.fragments

interface ActionCallbacks{
    fun onOpen()
    fun onClose()
    fun onRepeatClick()
    fun onSnoozeClick()
    fun onNavigateUp()
    fun onBack()
    fun onSelect()
    fun onPrimaryClick()
}
