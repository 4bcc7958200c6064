/*
 * Contract for reading, replacing and clearing a list of selected string items.
 */
package com.valsaro.core.fragments

interface SelectionHandler {
    fun getSelectedItems(): MutableList<String>
    fun setSelectedItems(items: List<String>)
    fun clearSelection()
}
