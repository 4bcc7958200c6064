/*
 * Declares two no-argument callbacks, one for submitting and one for resetting.
 */
package com.valsaro.kids.fragments

interface FormCallbacks{
    fun onSubmit()
    fun onFormReset()
}
