/*
 * Callback contract for eight parameterless UI actions that an implementing screen handles.
 */
package com.valsaro.core.fragments

interface ActionEventListener {
    fun onRefresh()

    fun onRetry()

    fun onShow()

    fun onHide()

    fun onClear()

    fun onSubmit()

    fun onSelect()

    fun onCancelled()
}
