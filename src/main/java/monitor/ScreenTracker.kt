package monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.valsaro.core.base.OnToggleListener

/**
 * Tells the screen registered with it when the device's location setting is switched on or off.
 */
object ScreenTracker {

    private val receivers = HashMap<Context, BroadcastReceiver>()

    fun start(context: Context, listener: OnToggleListener) {
        stop(context)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                listener.onToggled(manager.isLocationEnabled)
            }
        }
        receivers[context] = receiver
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    fun stop(context: Context) {
        receivers.remove(context)?.let { context.unregisterReceiver(it) }
    }
}
