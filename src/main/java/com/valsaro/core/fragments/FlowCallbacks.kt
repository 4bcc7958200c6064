/*
 * Callback contract for the load, refresh, retry, completion, close and toolbar events of one
 * flow.
 */
package com.valsaro.core.fragments

interface FlowCallbacks {

    fun onStart2()

    fun onLoad()

    fun onRefresh()

    fun onRetry()

    fun onCompleted()

    fun onPlaceButtonClick()

    fun onPrivacyOpened()

    fun onClose()

    fun onToolbarAction()
}
