package monitor

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.valsaro.core.base.OnStateChangeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The offline / back-online status bar of BaseActivity hears each change of the network once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectivityMonitorTest {

    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val heard = mutableListOf<Boolean>()
    private val screen = object : OnStateChangeListener {
        override fun onStateChanged(state: Boolean) {
            heard += state
        }
    }

    @Test
    fun screenHearsEachChangeOnceAndStopsHearingWhenUnregistered() {
        ConnectivityMonitor.register(context, screen)
        val callback = shadowOf(manager).networkCallbacks.single()
        val network = manager.activeNetwork!!

        callback.onLost(network)
        callback.onLost(network)
        assertFalse(ConnectivityMonitor.isConnected())
        callback.onAvailable(network)
        callback.onAvailable(network)
        assertTrue(ConnectivityMonitor.isConnected())
        assertEquals(listOf(false, true), heard)

        ConnectivityMonitor.unregister(context)
        assertTrue(shadowOf(manager).networkCallbacks.isEmpty())
    }
}
