package com.valsaro.kids.fragments

/** The kid dashboard sheet's header asks its screen to reload the kid. */
interface RetryCallback {
    fun onRetry()
}
