package com.valsaro.kids.fragments

/**
 * A single close callback; each implementer decides what closing does.
 */
interface CloseListener2 {
    fun onClose()
}
