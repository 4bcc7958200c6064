/*
 * Declares four callbacks with no arguments, for content loaded, error, cleared and changed.
 */
package com.valsaro.kids.fragments

interface KidsMapCallbacks
{
    fun onContentLoaded()
    fun onContentError()
    fun onContentCleared()
    fun onContentChanged()
}
