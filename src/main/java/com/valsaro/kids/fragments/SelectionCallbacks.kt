package com.valsaro.kids.fragments

import app.family.ActiveTimeDetails

/**
 * getSelection may return null, so callers must handle having no selection.
 */
interface SelectionCallbacks {
    fun setSelection(selection: ActiveTimeDetails, isSelected: Boolean)
    fun getSelection(): ActiveTimeDetails?
}
