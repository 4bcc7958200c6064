package com.valsaro.kids.fragments

/**
 * Implemented by HighlightsGoalAchievementDayFragment, which binds itself as the layout's
 * listener.
 */
interface HighlightsCloseListener {
    fun onCloseClicked()
}
