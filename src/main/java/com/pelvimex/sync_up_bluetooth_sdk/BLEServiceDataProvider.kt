/*
 * Serves AppComponent.bluetoothApi() from a field-injected BluetoothApi; reading it before
 * injection runs throws UninitializedPropertyAccessException.
 */
package com.pelvimex.sync_up_bluetooth_sdk

import app.di2.AppComponent
import bluetooth2.BeaconComponent
import bluetooth2.BluetoothApi
import javax.inject.Inject

class BLEServiceDataProvider@Inject constructor(): AppComponent {

    @Inject
    lateinit var beaconComponent: BeaconComponent

    @Inject
    lateinit var bluetoothApi: BluetoothApi
    override fun bluetoothApi(): BluetoothApi {
        return bluetoothApi
    }
}
