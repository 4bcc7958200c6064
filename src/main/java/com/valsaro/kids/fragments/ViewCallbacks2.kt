package com.valsaro.kids.fragments

/**
 * Implementers must supply both callbacks; neither has a default body here.
 */
interface ViewCallbacks2
{
    fun onViewShown()
    fun onViewHidden()
}
