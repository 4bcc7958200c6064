package com.valsaro.kids.fragments

/** The kids list screen's add button (layout fragment_kids_info_list_view). */
interface KidListFragment {
    fun onActionButtonClick()
}
