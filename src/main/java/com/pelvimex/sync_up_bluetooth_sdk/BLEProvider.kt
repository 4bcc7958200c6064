/*
 * Dagger module that builds the Bluetooth objects once per scoped graph and hands them out by
 * interface. BluetoothScanConfig is taken as an input here, not provided, so the graph needs a
 * binding for it. BeaconScanner and BeaconPreferences feed into the BeaconComponent, so the
 * component shares the same instances as every other injection point.
 */
package com.pelvimex.sync_up_bluetooth_sdk

import android.app.Application
import app.bluetooth.BluetoothScanConfig
import com.pelvimex.sync_up_bluetooth_sdk.beacon.BeaconPreferences
import com.pelvimex.sync_up_bluetooth_sdk.beacon.BeaconScanner
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import bluetooth2.BeaconComponent
import bluetooth2.BluetoothComponent
import bluetooth2.BluetoothApi
import bluetooth2.BluetoothService

@Module
object BLEProvider {

    /*
        * Provider for the BluetoothService
        * @return BluetoothApi
    */
    @Provides
    @Singleton
    fun provideBluetoothApi(app:Application,bleConfigProvider: BluetoothScanConfig): BluetoothApi {
        return BluetoothService(app,bleConfigProvider)
    }

    /**
     * One shared BeaconScanner means its scanMutex and isScanning guard every scan loop started
     * from this component.
     */
    @Provides
    @Singleton
    fun provideBeaconScanner(app:Application,bleConfigProvider: BluetoothScanConfig):BeaconScanner{
        return BeaconScanner(app,bleConfigProvider)
    }

    @Provides
    @Singleton
    fun provideBeaconPreferences(application: Application):BeaconPreferences{
        return BeaconPreferences(application)
    }

    @Provides
    @Singleton
    fun provideBeaconComponent(application: Application,beaconScanner:BeaconScanner,
                                        beaconPreferences:BeaconPreferences,bleConfigProvider: BluetoothScanConfig): BeaconComponent {
        // The concrete BluetoothComponent is returned typed as BeaconComponent, so injecting
        // BeaconComponent yields this one instance wired to the singleton scanner and preferences.
        return BluetoothComponent(
            application,
            beaconScanner,
            beaconPreferences,
            bleConfigProvider
            )
    }
}
