/*
 * Declares a single callback fired when a view is clicked.
 */
package com.valsaro.core.fragments

interface ClickListener {
    fun onClick()
}
