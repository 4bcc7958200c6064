/*
 * Declares a single callback with no arguments, onRetry, and no result.
 */
package com.valsaro.kids.fragments

interface LocationCallbacks
{
    fun onRetry()
}
