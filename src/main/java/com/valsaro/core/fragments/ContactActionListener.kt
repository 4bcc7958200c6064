/*
 * Callback contract reporting finish, next, edit and view-details actions to an implementer.
 */
package com.valsaro.core.fragments

interface ContactActionListener {
    fun onFinish()
    fun onNext()
    fun onEdit()
    fun onViewDetails()
}
