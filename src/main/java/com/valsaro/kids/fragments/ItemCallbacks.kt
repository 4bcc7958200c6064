/*
 * Declares a dismiss callback and a selection callback that receives an integer type.
 */
package com.valsaro.kids.fragments

interface ItemCallbacks{
    fun onDismissRequested()
    fun onItemSelected(type: Int)
}
