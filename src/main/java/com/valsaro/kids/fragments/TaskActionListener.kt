/*
 * Declares callbacks for opening, closing, saving, deleting, sharing and selecting tasks.
 */
package com.valsaro.kids.fragments

interface TaskActionListener {

    fun onTaskOpened()

    fun onTaskClosed()

    fun onTaskSaved()

    fun onTaskDeleted()

    fun onTaskShared()

    fun onTaskSelected()
}
