package com.valsaro.kids.fragments

/**
 * Page actions: dismissing, moving to the next page and refreshing.
 */
interface HighlightsPageActions {
    fun dismiss2()

    fun showNextPage()

    fun refresh()
}
