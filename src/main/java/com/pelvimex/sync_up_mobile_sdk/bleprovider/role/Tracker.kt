/*
 * Contract for one tracker: runs a Command and returns its response bytes, exposes its Wi-Fi
 * operations, observes a UUID as a Boolean stream, and disconnects.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.role

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface Tracker {

    val name: String?

    val identifier: String?

    val isReady: Boolean

    fun disconnect()

    fun wifi(): Networks

    fun execute(command: Command): Single<ByteArray>

    fun observe(uuid: String): Observable<Boolean>
}
