package com.valsaro.kids.repository

import android.content.Context
import android.location.LocationManager
import android.os.Build
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import app.di2.AppComponent
import sp.a_2
import sp.m_2
import sp.s_2
import app.sync.SignalSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationRepository @Inject constructor(private var serviceProvider: AppComponent) {

    fun observeSignals(): m_2<Signal> {
        return serviceProvider.kidsSubcomponent.scan()
    }

    fun connectSignal(signal: Signal): s_2<SignalSource> {
        return serviceProvider.kidsSubcomponent.connect(signal.name)
    }

    fun disconnect(): a_2 {
        return serviceProvider.kidsSubcomponent.disconnect()
    }

    fun canScan(context: Context): Boolean {
        // Above API level R only Bluetooth is checked. At R and below, location services must also
        // be enabled before scanning.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            serviceProvider.kidsSubcomponent.isBluetoothEnabled()
        } else {
            serviceProvider.kidsSubcomponent.isBluetoothEnabled() && isLocationEnabled(context)
        }
    }

    fun isBluetoothEnabled(): Boolean {
        return serviceProvider.kidsSubcomponent.isBluetoothEnabled()
    }

    /**
     * Either the GPS or the network provider being enabled is enough. Any Throwable from
     * isProviderEnabled counts as that provider being off, so this never throws from those checks.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManger = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fineLocation: Boolean = try {
            locationManger.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ignore: Throwable) {
            bt.a_2.a.a("Fine location not enabled")
            false
        }

        val coarseLocation: Boolean = try {
            locationManger.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ignore: Throwable) {
            bt.a_2.a.a("Coarse location not enabled")
            false
        }
        return fineLocation || coarseLocation
    }
}
