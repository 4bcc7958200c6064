/*
 * Declares three no-argument callbacks: report, cancel and confirm.
 */
package com.valsaro.kids.fragments

interface ReportActions {
    fun onReport()
    fun onCancelClicked()
    fun onConfirm()
}
