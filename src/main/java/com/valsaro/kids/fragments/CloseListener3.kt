package com.valsaro.kids.fragments

/**
 * Implemented by screens that react to a single close action.
 */
interface CloseListener3 {
     fun onClose()
}
