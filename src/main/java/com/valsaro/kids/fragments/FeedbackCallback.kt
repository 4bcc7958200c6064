package com.valsaro.kids.fragments

/**
 * The task schedule screen's click callbacks. All eight must be implemented, even when a screen
 * uses only some.
 */
interface FeedbackCallback {
    fun onToolbarActionClick()
    fun onToggleSwitchClick()
    fun onDayClick()
    fun onStartDateClick()
    fun onToolbarBackClick()
    fun onEndTimeClick()
    fun onActiveTimeClick()
    fun onPrimaryButtonClick()
}
