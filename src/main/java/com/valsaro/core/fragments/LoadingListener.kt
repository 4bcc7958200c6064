/*
 * Callback contract for showing, hiding and retrying a loading state.
 */
package com.valsaro.core.fragments

interface LoadingListener {

    fun onShow()

    fun onHide()

    fun onRetry()
}
