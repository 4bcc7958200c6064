package com.pelvimex.sync_up_mobile_sdk.bleprovider

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker

import zm.a_2
import zm.n_2
import zm.t_2

/**
 * Entry point for tracker discovery and connection. A Signal emitted by scan can be passed back to
 * connectBySignal to reach the Tracker that sent it.
 */
interface BLEServiceProvider {

    /**
     * Begin scanning for Trackers
     */
    fun scan(): n_2<Signal>

    /**
     * Stop scanning (if currently scanning)
     */
    fun stopScanning(): a_2

    /**
     * Connect to a Tracker with the provided name.
     */
    fun connectByName(name: String): t_2<Tracker>

    /**
     * Connect to a Tracker with the provided address.
     */
    fun connectByAddress(address: String): t_2<Tracker>

    /**
     * Connect to the Tracker that provided the given Signal.
     */
    fun connectBySignal(signal: Signal): t_2<Tracker>

    /**
     *  Disconnect the Tracker with the name from the service
     */

    fun disconnectTrackerByName(name: String)

    /**
     * Determine if the service has cached the Signal for the specified Tracker.
     */
    fun hasCachedSignal(name: String): Boolean

    /**
     * Whether the service is ready
     */

    fun isReady(): Boolean
}
