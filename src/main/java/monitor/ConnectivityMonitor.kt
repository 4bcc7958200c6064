package monitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.valsaro.core.base.OnStateChangeListener

/**
 * Watches the device's default network for the screen registered with it: the listener hears each
 * change between connected and offline; [isConnected] is the state last seen.
 */
object ConnectivityMonitor {

    private val callbacks = HashMap<Context, ConnectivityManager.NetworkCallback>()

    @Volatile
    private var connected = true

    fun register(context: Context, listener: OnStateChangeListener) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The same notion as the callback below: a default network exists or not.
        connected = manager.activeNetwork != null
        val callback = object : ConnectivityManager.NetworkCallback() {
            private var seen = connected
            override fun onAvailable(network: Network) = notify(true)
            override fun onLost(network: Network) = notify(false)
            private fun notify(isConnected: Boolean) {
                if (seen != isConnected) {
                    seen = isConnected
                    update(listener, isConnected)
                }
            }
        }
        unregister(context)
        callbacks[context] = callback
        manager.registerDefaultNetworkCallback(callback)
    }

    fun unregister(context: Context) {
        val callback = callbacks.remove(context) ?: return
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(callback)
    }

    fun isConnected(): Boolean = connected

    private fun update(listener: OnStateChangeListener, isConnected: Boolean) {
        connected = isConnected
        listener.onStateChanged(isConnected)
    }
}
