/*
 * Declares four no-argument callbacks: expand, collapse, select and reset.
 */
package com.valsaro.kids.fragments

interface ProgressActions {
    fun onExpand()
    fun onCollapse()
    fun onSelect()
    fun onReset()
}
