/*
 * Declares callbacks for refreshing, inviting, finishing and selecting a number.
 */
package com.valsaro.core.fragments

interface SmsInviteActions {
    fun onRefresh()
    fun onInvite()
    /**
     * Receives the number and whether it is now selected.
     */
    fun onNumberSelected(number: String, selected: Boolean)
    fun onDone2()
}
