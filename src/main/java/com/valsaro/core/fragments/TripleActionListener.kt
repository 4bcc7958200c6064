/*
 * Three parameterless callbacks, one per action slot, for an implementing screen.
 */
package com.valsaro.core.fragments

interface TripleActionListener {
    fun onFirstAction()

    fun onSecondAction()

    fun onThirdAction()
}
