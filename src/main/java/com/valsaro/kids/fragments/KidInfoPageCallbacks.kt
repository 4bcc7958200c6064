/*
 * Declares four callbacks with no arguments, named for tutorial, close, refresh and update.
 */
package com.valsaro.kids.fragments

interface KidInfoPageCallbacks
{
    fun onTutorialClicked()
    fun onPageClosed()
    fun onPageRefreshed()
    fun onPageUpdated()
}
