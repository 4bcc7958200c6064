/*
 * Declares one click callback for each watch dashboard item, covering alarms through watch
 * information.
 */
package com.valsaro.kids.fragments

interface WatchDashboardListener {

    fun onAlarmsClick()

    fun onBatteryClick()

    fun onContactsClick()

    fun onLocationClick()

    fun onMessagesClick()

    fun onProfileClick()

    fun onRemindersClick()

    fun onSchoolModeClick()

    fun onStepsClick()

    fun onWatchInfoClick()
}
