/*
 * Declares receive and send callbacks, neither taking arguments.
 */
package com.valsaro.kids.fragments

interface MessageActions {
    fun onReceive()
    fun onSend()
}
