package com.valsaro.kids.fragments

/**
 * Clicks of the kid map's buttons (layout fragment_map): centre on the kid, the user's own
 * location, the map type and the locate-now button.
 */
interface ContentCallbacks {
    fun onContentLoaded()
    fun onContentChanged()
    fun onContentCleared()
    fun onContentError()
}
