/*
 * Callback contract for option buttons, plus radio group changes reported by checked view id.
 */
package com.valsaro.core.fragments

import android.widget.RadioGroup

interface OptionsListener {

    fun onContinue()

    fun onSkip()

    fun onCancel()

    fun onReset()

    fun onDismiss()

    fun onRadioChanged(group: RadioGroup, checkedId: Int)
}
