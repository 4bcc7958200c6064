/*
 * Contract for a client that connects by address to get a SignalSource and that exposes signal and
 * transport streams.
 */
package app.sync

import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface SyncUpClient {
    fun isConnected(): Boolean
    fun getSignals(): Observable<Signal>
    fun getTransport(): Completable
    fun connect(address: String): Single<SignalSource>
}
