package com.valsaro.kids.fragments

/**
 * Clicks of the about-the-watch screen that its binding forwards to the screen.
 */
interface WatchEventListener {

    fun onWatchConnected()

    fun onLocationUpdated()

    fun onWatchDisconnected()

    fun onSyncStarted()

    fun onSyncFinished()

    fun onBatteryLow()

    fun onWatchError()
}
