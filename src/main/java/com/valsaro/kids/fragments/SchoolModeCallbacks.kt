package com.valsaro.kids.fragments

/**
 * Implementers must supply all seven callbacks; none has a default body.
 */
interface SchoolModeCallbacks
{
    fun onSchoolModeStart()
    fun onSchoolModeStop()
    fun onTimeSaved()
    fun onTimeCleared()
    fun onTimeConfirmed()
    fun onTimeCanceled()
    fun onTimeRefreshed()
}
