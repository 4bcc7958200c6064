package com.pelvimex.sync_up_mobile_sdk.bleprovider.role

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import zm.a_2
import zm.n_2
import zm.t_2

interface Trackers {

    val isReady: Boolean

    /**
     * A Tracker can be reached by address, by name, or by a Signal from scan().
     */
    fun connectByAddress(identifier: String): t_2<Tracker>

    fun connectByName(name: String): t_2<Tracker>

    fun connectBySignal(signal: Signal): t_2<Tracker>

    fun hasCachedSignal(name: String): Boolean

    fun scan(): n_2<Signal>

    fun stopScanning(): a_2

    fun disconnectTrackerByName(name: String)
}
