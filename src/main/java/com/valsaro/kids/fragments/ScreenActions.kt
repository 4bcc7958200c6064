/*
 * Declares ten no-argument screen callbacks, among them help, share, back, retry and skip.
 */
package com.valsaro.kids.fragments

interface ScreenActions {
    fun onHelpClicked()
    fun onShareClicked()
    fun onBackClicked()
    fun onRetryClicked()
    fun onResetClicked()
    fun onNextClicked()
    fun onSkipClicked()
    fun onDismissed()
    fun onRefresh()
    fun onStartClicked()
}
