package com.valsaro.kids.fragments

/**
 * Single callback that implementers receive when a confirmation is accepted.
 */
interface ConfirmListener {

    fun onConfirmed()
}
