/*
 * Declares the Bluetooth operations the app calls: an adapter check, a stream of scanned signals,
 * connecting to a named source, and disconnecting.
 */
package bluetooth2

import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import javax.inject.Singleton
import app.sync.SignalSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Singleton
interface BluetoothApi {
    fun isBluetoothEnabled(): Boolean
    fun scan(): Observable<Signal>
    fun disconnect(): Completable
    fun connect(name: String): Single<SignalSource>
}
