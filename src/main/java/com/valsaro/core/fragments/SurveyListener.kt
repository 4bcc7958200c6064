/*
 * Callback contract for survey buttons, plus radio group changes reported by checked view id.
 */
package com.valsaro.core.fragments

import android.widget.RadioGroup

interface SurveyListener {

    fun onSubmit()
    fun onContinue()
    fun onCancel()
    fun onDone()
    fun onBack()
    fun onRadioChanged(group: RadioGroup, checkedId: Int)
}
