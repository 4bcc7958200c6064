package com.pelvimex.sync_up_mobile_sdk.bleprovider

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Entry point for tracker discovery and connection. A Signal emitted by scan can be passed back to
 * connectBySignal to reach the Tracker that sent it.
 */
interface BLEServiceProvider {

    /**
     * Begin scanning for Trackers
     */
    fun scan(): Observable<Signal>

    /**
     * Stop scanning (if currently scanning)
     */
    fun stopScanning(): Completable

    /**
     * Connect to a Tracker with the provided name.
     */
    fun connectByName(name: String): Single<Tracker>

    /**
     * Connect to a Tracker with the provided address.
     */
    fun connectByAddress(address: String): Single<Tracker>

    /**
     * Connect to the Tracker that provided the given Signal.
     */
    fun connectBySignal(signal: Signal): Single<Tracker>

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
