/*
 * Wraps the Bluetooth API taken from AppComponent, forwarding scan, connect and disconnect calls
 * unchanged. It also decides whether scanning can start: on newer Android versions only Bluetooth
 * state counts, and on older ones at least one location provider must also be enabled.
 */
package com.valsaro.kids.repository

import android.content.Context
import android.location.LocationManager
import android.os.Build
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import app.di2.AppComponent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.sync.SignalSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationRepository @Inject constructor(private var serviceProvider: AppComponent) {

    fun observeSignals(): Observable<Signal> {
        return serviceProvider.bluetoothApi().scan()
    }

    fun connectSignal(signal: Signal): Single<SignalSource> {
        // Connects by the signal's name alone; no other field of the Signal is passed.
        return serviceProvider.bluetoothApi().connect(signal.name)
    }

    fun disconnect(): Completable {
        return serviceProvider.bluetoothApi().disconnect()
    }

    fun canScan(context: Context): Boolean {
        // Above API level R, Bluetooth being on is enough. At R and below, location must also be
        // on. For example, on API 30 with Bluetooth on and both location providers off, this
        // returns false.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            serviceProvider.bluetoothApi().isBluetoothEnabled()
        } else {
            serviceProvider.bluetoothApi().isBluetoothEnabled() && isLocationEnabled(context)
        }
    }

    fun isBluetoothEnabled(): Boolean {
        return serviceProvider.bluetoothApi().isBluetoothEnabled()
    }

    fun isLocationEnabled(context: Context): Boolean {
        val locationManger = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Any Throwable from the provider check counts as "disabled" and is logged at debug level,
        // so this method does not throw for that check.
        val fineLocation: Boolean = try {
            locationManger.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ignore: Throwable) {
            timber.log.Timber.d("Fine location not enabled")
            false
        }

        val coarseLocation: Boolean = try {
            locationManger.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ignore: Throwable) {
            timber.log.Timber.d("Coarse location not enabled")
            false
        }
        // Either provider being enabled is enough; both off gives false.
        return fineLocation || coarseLocation
    }
}
