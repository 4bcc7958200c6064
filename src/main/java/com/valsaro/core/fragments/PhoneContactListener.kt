/*
 * Callback contract that passes a selected PhoneContact, plus three parameterless outcomes.
 */
package com.valsaro.core.fragments

import com.valsaro.core.model.PhoneContact

interface PhoneContactListener {

    fun onPhoneContactSelected(phoneContact: PhoneContact)
    fun onDone()

    fun onSkip()

    fun onCancel()
}
