package com.valsaro.kids.fragments

/**
 * Feedback callbacks. All eight must be implemented, even when a screen uses only some.
 */
interface FeedbackCallback {
    fun onRate()
    fun onSubmit()
    fun onDismiss()
    fun onOpen()
    fun onHide()
    fun onPaused()
    fun onEdit()
    fun onUpdate()
}
