package com.valsaro.kids.fragments

/**
 * Callbacks for the call minutes detail, history, total and summary views.
 */
interface CallMinutesActions {
    fun onShowDetails()
    fun onShowHistory()
    fun onShowTotal()
    fun onShowSummary()
}
