/*
 * Implements BLEServiceProvider by registering a Bluetooth broadcast receiver once, at
 * construction, and then passing every scan, connect, disconnect and status call unchanged to a
 * BLETrackers instance. That instance is built from the same application and config provider.
 * Creating this class therefore also adds a receiver to the Application.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider

import android.app.Application
import android.content.IntentFilter

import com.pelvimex.sync_up_mobile_sdk.bleprovider.actor.BLETrackers
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Trackers
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLEReceiver
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider

import org.greenrobot.eventbus.EventBus

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal class BLEDataProvider(val app: Application, private val bleConfigProvider: IBLEConfigProvider) :
    BLEServiceProvider {

    /**
     * Assigned once in init, after the receiver is registered, and every override delegates to it.
     */
    private val trackers: Trackers

    init{
        // Covers pairing requests, bond-state changes, ACL link connects and disconnects, and
        // adapter state changes.
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST")
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED")
        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED")
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED")
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
        // The configured pin is handed to the receiver as UTF-8 bytes, together with the default
        // EventBus.
        val bLEReceiver = BLEReceiver(bleConfigProvider.pin.toByteArray(charset = Charsets.UTF_8), EventBus.getDefault())
        // Registered on the Application context rather than on an activity.
        app.registerReceiver(bLEReceiver, intentFilter)
        trackers = BLETrackers(app, bleConfigProvider)
    }

    override fun connectByAddress(address: String): Single<Tracker> {
        return trackers.connectByAddress(address)
    }

    override fun connectByName(name: String): Single<Tracker> {
        return trackers.connectByName(name)
    }

    override fun connectBySignal(signal: Signal): Single<Tracker> {
        return trackers.connectBySignal(signal)
    }

    override fun disconnectTrackerByName(name: String) {
        trackers.disconnectTrackerByName(name)
    }

    override fun hasCachedSignal(name: String): Boolean {
        return trackers.hasCachedSignal(name)
    }

    /**
     * Reads the trackers' isReady property instead of keeping separate state here.
     */
    override fun isReady(): Boolean {
        return trackers.isReady
    }

    override fun scan(): Observable<Signal> {
        return trackers.scan()
    }

    override fun stopScanning(): Completable {
        return trackers.stopScanning()
    }
}
