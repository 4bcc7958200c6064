/*
 * Declares view callbacks for loading, errors, page selection and navigating up.
 */
package com.valsaro.kids.fragments

interface HighlightsPageView {
    fun showLoading()

    fun hideLoading()

    fun onPageSelected()

    fun onNavigateUp()

    fun showError()

    fun onHighlightsSelected()
}
