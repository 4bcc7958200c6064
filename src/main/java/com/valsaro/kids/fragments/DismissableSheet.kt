/*
 * Declares a single dismissSheet callback with no arguments or result.
 */
package com.valsaro.kids.fragments

interface DismissableSheet{
    fun dismissSheet()
}
