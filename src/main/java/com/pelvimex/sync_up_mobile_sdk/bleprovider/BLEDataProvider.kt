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

import zm.a_2
import zm.n_2
import zm.t_2

/**
 * Every operation delegates to the BLETrackers built in init. This class only adds the system
 * broadcast receiver.
 */
internal class BLEDataProvider(val app: Application, private val bleConfigProvider: IBLEConfigProvider) :
    BLEServiceProvider {

    private val trackers: Trackers

    init{
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST")
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED")
        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED")
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED")
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
        // The configured PIN is passed as UTF-8 bytes, together with the default EventBus
        // instance.
        val bLEReceiver = BLEReceiver(bleConfigProvider.pin.toByteArray(charset = Charsets.UTF_8), EventBus.getDefault())
        // The receiver is registered on the Application context before the trackers are built, so
        // pairing, bond, ACL and adapter-state broadcasts are caught from construction on.
        app.registerReceiver(bLEReceiver, intentFilter)
        trackers = BLETrackers(app, bleConfigProvider)
    }

    override fun connectByAddress(address: String): t_2<Tracker> {
        return trackers.connectByAddress(address)
    }

    override fun connectByName(name: String): t_2<Tracker> {
        return trackers.connectByName(name)
    }

    override fun connectBySignal(signal: Signal): t_2<Tracker> {
        return trackers.connectBySignal(signal)
    }

    override fun disconnectTrackerByName(name: String) {
        trackers.disconnectTrackerByName(name)
    }

    override fun hasCachedSignal(name: String): Boolean {
        return trackers.hasCachedSignal(name)
    }

    override fun isReady(): Boolean {
        return trackers.isReady()
    }

    override fun scan(): n_2<Signal> {
        return trackers.scan()
    }

    override fun stopScanning(): a_2 {
        return trackers.stopScanning()
    }
}
