/*
 * Declares a single callback, fired when kids info is clicked.
 */
package com.valsaro.kids.fragments

interface KidsInfoListListener {
    fun onKidsInfoClick()
}
