package com.valsaro.phone_location.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valsaro.phone_location.service.PhoneLocationService

class DeviceBootReceiver : BroadcastReceiver(){

    /**
     * A null context does nothing; startService itself skips the start when already running.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            PhoneLocationService.startService(it)
        }
    }
}
