/*
 * Declares callbacks for completing a task and for resetting it.
 */
package com.valsaro.kids.fragments

interface TaskListener {

    fun onTaskCompleted()

    fun onTaskReset()
}
