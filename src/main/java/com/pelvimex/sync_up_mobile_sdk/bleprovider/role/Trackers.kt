/*
 * Contract for finding and connecting trackers: scan emits Signals until stopScanning, a Signal
 * can go to connectBySignal, or a tracker can be reached by address or name.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.role

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface Trackers {

    val isReady: Boolean

    fun connectByAddress(identifier: String): Single<Tracker>

    fun connectByName(name: String): Single<Tracker>

    fun connectBySignal(signal: Signal): Single<Tracker>

    fun hasCachedSignal(name: String): Boolean

    fun scan(): Observable<Signal>

    fun stopScanning(): Completable

    fun disconnectTrackerByName(name: String)
}
