/*
 * Declares a callback that is handed a KidsTaskDetail through onTaskSelected.
 */
package com.valsaro.kids.fragments

import com.valsaro.kids.model.KidsTaskDetail

interface TaskSelectionListener {
    fun onTaskSelected(tasDetail: KidsTaskDetail)
}
