/*
 * Declares a pair of no-argument callbacks for showing and hiding details.
 */
package com.valsaro.kids.fragments

interface DetailsCallbacks{
    fun onShowDetails()
    fun onHideDetails()
}
