/*
 * Singleton-scoped dependency component that hands out the shared BluetoothApi.
 */
package app.di2

import bluetooth2.BluetoothApi
import javax.inject.Singleton

@Singleton
interface AppComponent {
    fun bluetoothApi(): BluetoothApi
}
