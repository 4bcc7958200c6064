package com.valsaro.core.fragments

interface FragmentLifecycle {

    /**
     * All five lifecycle callbacks are abstract and take no arguments.
     */
    fun onAttach()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDetach()
}
