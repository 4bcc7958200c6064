package com.valsaro.kids.fragments

/**
 * Eight callbacks with no arguments; implementers must provide every method.
 */
interface ActionCallbacks{
    fun onOpen()
    fun onClose()
    fun onPauseRequested()
    fun onResumeRequested()
    fun onStopRequested()
    fun onBack()
    fun onSelect()
    fun onClearRequested()
}
