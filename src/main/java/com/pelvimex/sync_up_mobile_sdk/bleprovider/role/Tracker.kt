package com.pelvimex.sync_up_mobile_sdk.bleprovider.role

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import zm.n_2
import zm.t_2

interface Tracker {

    val name: String?

    val identifier: String?

    val isReady: Boolean

    fun disconnect()

    fun wifi(): Networks

    fun execute(command: Command): t_2<ByteArray>

    /**
     * Keyed by a UUID string, while Command carries a java.util.UUID.
     */
    fun observe(uuid: String): n_2<Boolean>
}
