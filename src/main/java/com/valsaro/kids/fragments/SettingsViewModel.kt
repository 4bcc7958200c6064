/*
 * Declares six callbacks with no arguments for selecting, dismissing, refreshing, showing, pausing
 * and resuming a graph.
 */
package com.valsaro.kids.fragments

interface SettingsViewModel
{
    fun onGraphSelected()
    fun onGraphDismissed()
    fun onGraphRefreshed()
    fun onGraphShown()
    fun onGraphPaused()
    fun onGraphResumed()
}
