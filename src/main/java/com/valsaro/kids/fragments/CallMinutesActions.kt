package com.valsaro.kids.fragments

/**
 * Callbacks for the details, history and summary views and the toolbar action.
 */
interface CallMinutesActions {
    fun onShowDetails()
    fun onShowHistory()
    fun onToolbarActionClick()
    fun onShowSummary()
}
