/*
 * Contract for managing a tracker's Wi-Fi through RxJava types: Single for the current connection,
 * Observables that emit visible and preferred networks one by one, and Completables for connect,
 * store, delete, or connecting and storing in one call.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.role

import com.google.common.primitives.UnsignedInteger
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface Networks {

    var isReady: Boolean

    fun wifiIsConnected(): Single<WifiEntry>

    fun connect(
        networkToBeConnectedTo: WifiEntry,
        passwordToBeUsed: String
    ): Completable

    fun visibleWifi(): Observable<WifiEntry>

    fun preferredWifi(): Observable<WifiEntry>

    /**
     * The auto-join value here is an UnsignedInteger, while connectAndSetPreferredAP takes a Byte.
     */
    fun set(
        networkToBeStored: WifiEntry,
        passwordToBeUsed: String,
        autoJoinToBeUsed: UnsignedInteger
    ): Completable

    fun delete(networkToBeDeleted: WifiEntry): Completable

    fun connectAndSetPreferredAP(
        networkToBeConnectedTo: WifiEntry,
        passwordToBeUsed: String,
        autoJoinToBeUsed: Byte,
        overrideExistingWifiWithSameName: Boolean
    ): Completable

}
