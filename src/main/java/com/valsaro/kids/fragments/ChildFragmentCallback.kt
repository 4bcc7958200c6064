/*
 * Declares an interface with one no-argument callback, onUpdate.
 */
package com.valsaro.kids.fragments

interface ChildFragmentCallback {
    fun onUpdate()
}
