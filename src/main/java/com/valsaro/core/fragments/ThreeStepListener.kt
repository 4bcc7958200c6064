/*
 * Three parameterless callbacks named for a start, a progress and a completion.
 */
package com.valsaro.core.fragments

interface ThreeStepListener {
    fun onStart3()

    fun onProgress()

    fun onComplete()
}
