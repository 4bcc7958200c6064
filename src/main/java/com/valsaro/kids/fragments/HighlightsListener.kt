/*
 * Declares callbacks for selecting highlights and for closing them.
 */
package com.valsaro.kids.fragments

interface HighlightsListener {

    fun onHighlightSelected()

    fun onHighlightsClosed()
}
