/*
 * Callback contract for the refresh and close actions of one screen.
 */
package com.valsaro.core.fragments

interface RefreshListener {

    fun onRefresh()
    fun onClose()
}
