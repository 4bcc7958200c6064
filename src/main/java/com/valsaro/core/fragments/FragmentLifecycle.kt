/*
 * Contract with attach, resume, pause, stop and detach hooks for implementers to call.
 */
package com.valsaro.core.fragments

interface FragmentLifecycle {

    fun onAttach2()

    fun onResume2()

    fun onPause2()

    fun onStop2()

    fun onDetach2()
}
