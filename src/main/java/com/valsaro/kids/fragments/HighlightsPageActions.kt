/*
 * Declares page actions: dismissing a picker, advancing pages and refreshing.
 */
package com.valsaro.kids.fragments

interface HighlightsPageActions {
    fun dismissPicker()

    fun showNextPage()

    fun refresh()
}
