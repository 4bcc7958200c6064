/*
 * Declares a contract for objects that can be told to refresh.
 */
package com.valsaro.kids.fragments

interface FootballFieldsRefreshable {

    fun refresh()
}
