/*
 * Six argument-free notifications that an implementer of a steps tab receives.
 */
package com.valsaro.kids.fragments

interface StepsTabListener {

    fun onDataReady()

    fun onRefresh()

    fun onGraphShown()

    fun onGraphHidden()

    fun onReset()

    fun onError()
}
