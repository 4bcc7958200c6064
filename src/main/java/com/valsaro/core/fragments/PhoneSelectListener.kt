/*
 * Callback contract receiving a chosen phone number together with its contact name.
 */
package com.valsaro.core.fragments

interface PhoneSelectListener {

    fun onPhoneSelected(number: String, name: String)
}
