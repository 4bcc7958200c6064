/*
 * Declares two callbacks with no arguments, one for showing and one for hiding.
 */
package com.valsaro.kids.fragments

interface ChooseWatchCallbacks
{
    fun onViewShown()
    fun onViewHidden()
}
