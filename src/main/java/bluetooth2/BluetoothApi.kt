package bluetooth2

import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import javax.inject.Singleton
import app.sync.SignalSource
import sp.a_2
import sp.m_2
import sp.s_2

/**
 * Contract for Bluetooth access: enablement, signal stream, connection state and device lookup.
 */
@Singleton
interface BluetoothApi {
    fun isEnabled(): Boolean
    fun signals(): m_2<Signal>
    fun connectionState(): a_2
    fun findDevice(name: String): s_2<SignalSource>
}
