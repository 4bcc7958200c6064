package com.valsaro.core.fragments

/**
 * The toolbar back and the bottom primary button are reported to implementers.
 */
interface SelectChildActionListener {

    fun onPrimaryButtonClicked()

    fun onBack()
}
