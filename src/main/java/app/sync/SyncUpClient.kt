package app.sync

import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import sp.a_2
import sp.m_2
import sp.s_2

interface SyncUpClient {
    fun isConnected(): Boolean
    fun getSignals(): m_2<Signal>
    fun getTransport(): a_2
    /**
     * Connects by address and yields a SignalSource for reading characteristics.
     */
    fun connect(address: String): s_2<SignalSource>
}
