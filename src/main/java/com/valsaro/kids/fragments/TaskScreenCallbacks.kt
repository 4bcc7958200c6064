/*
 * Click callbacks for a task screen: five page buttons, done, previous, next and close.
 */
package com.valsaro.kids.fragments

interface TaskScreenCallbacks {
    fun onPage1Click()
    fun onPage5Click()
    fun onDoneClick()
    fun onPreviousClick()
    fun onNextClick()
    fun onClose()
    fun onPage2Click()
    fun onPage3Click()
    fun onPage4Click()
}
