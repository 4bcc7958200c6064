/*
 * Declares seven callbacks with no arguments, named for the school mode start and the call control
 * buttons.
 */
package com.valsaro.kids.fragments

interface SchoolModeCallbacks
{
    fun onSchoolModeStart()
    fun onSwitchCameraClicked()
    fun onRedialClicked()
    fun onEndCallClicked()
    fun onSpeakerToggleClicked()
    fun onVideoToggleClicked()
    fun onMicToggleClicked()
}
