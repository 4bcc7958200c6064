/*
 * Exposes the Wi-Fi access-point operations of a connected Tracker. visibleWifi streams access
 * points by sending one GetWifiApCommand at a time and, from inside each result, sending it again
 * with the next index. connectAndSetPreferredAP packs an entry and a password into a fixed
 * 106-byte command. Every command goes through tracker.execute on the io scheduler, its results
 * are observed on the Android main thread, and pending subscriptions are tracked in the shared
 * CompositeDisposable.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.actor

import com.google.common.primitives.UnsignedInteger
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.ConnectAndSetPreferredAPCommand
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.GetWifiApCommand
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Networks
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLEHelper
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLELogHelper
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.nio.charset.Charset
import java.util.HashSet

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class BLENetworks(var tracker: Tracker,private val bleConfigProvider: IBLEConfigProvider,private val compositeDisposable: CompositeDisposable) : Networks {

    /**
     * Holds every WifiEntry this instance has emitted and is never cleared, so an access point
     * reported in one visibleWifi call is not emitted again in a later one.
     */
    val set = HashSet<WifiEntry>()

    /**
     * Reads through to tracker.isReady on each access.
     */
    override var isReady: Boolean = false
        get() = tracker.isReady
        set(ready) {
            field = ready
        }

    override fun connect(wifiEntry: WifiEntry, password: String): Completable {
        TODO("Not yet implemented")
    }

    override fun delete(wifiEntry: WifiEntry): Completable {
        TODO("Not yet implemented")
    }

    override fun preferredWifi(): Observable<WifiEntry> {
        TODO("Not yet implemented")
    }

    override fun set(wifiEntry: WifiEntry, password: String, priority: UnsignedInteger): Completable {
        TODO("Not yet implemented")
    }

    override fun visibleWifi(): Observable<WifiEntry> {
        // A PublishSubject does not replay, so callers see only the entries emitted after they
        // subscribe.
        val pubSub = PublishSubject.create<WifiEntry>()
        // The same command object is reused for every request, and its value array carries the
        // requested access-point index in byte 1.
        getNextWifiNetwork(GetWifiApCommand(bleConfigProvider), pubSub)
        return pubSub
    }

    override fun wifiIsConnected(): Single<WifiEntry> {
        TODO("Not yet implemented")
    }

    // Requests the access points one by one, advancing the index kept in the command value
    private fun getNextWifiNetwork(command: GetWifiApCommand, subject: PublishSubject<WifiEntry>) {
        var scanResultDisposable: Disposable? = null
        scanResultDisposable = tracker.execute(command).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            {
                // This request has produced its result, so its disposable is removed from the
                // composite. delete removes it without disposing it.
                scanResultDisposable?.let { d -> compositeDisposable.delete(d) }
                // A zero in response byte 1 ends the stream normally, and this is checked before
                // the length check.
                if(it[1].toInt() == 0) {
                    subject.onComplete()
                }else if (it.size <=2) {
                    subject.onError(Exception(it.contentToString()))
                }
                else {
                    val args = command.value
                    if (args != null) {
                        // A mismatch between response byte 2 and the requested index is only
                        // logged, and the entry is still used.
                        if (it[2] != args[1]) {
                            BLELogHelper.d("BLE", String.format("Expected AP #%d, got #%d?", args[1], it[2]))
                        }
                        val entry: WifiEntry = WifiEntry(it)
                        // add returns false for an entry equal to one already held, so that entry
                        // is not emitted.
                        if (set.add(entry))
                            subject.onNext(entry)

                        // For example, if response byte 1 is 3 and the index is 1, the index
                        // becomes 2 and then 3, sending two more requests. Once the index is no
                        // longer below byte 1, it is set back to 1 and the request is sent again.
                        if (args[1] < it[1]) {
                            BLELogHelper.d("There are more wifi networks")
                            args[1] = (args[1] + 1).toByte()
                            getNextWifiNetwork(command, subject)
                        } else {
                            args[1] = 1.toByte()
                            getNextWifiNetwork(command, subject)
                        }
                    }
                }
            },
            {
                // A failed request ends the stream with that error, and no further request is
                // sent.
                scanResultDisposable?.let { d -> compositeDisposable.delete(d) }
                subject.onError(it)
            })
        // Added after subscribe returns, so the composite's owner can cancel the pending request.
        compositeDisposable.add(scanResultDisposable)
    }

    /**
     * Completes when response byte 1 is 0, 9 or 10. Any other value fails with byte 2 as the
     * message if throwError is set, and completes otherwise.
     */
    override fun connectAndSetPreferredAP(wifiEntry: WifiEntry, password: String, index: Byte, throwError: Boolean): Completable {
        return Completable.create { emitter ->
            val command = ConnectAndSetPreferredAPCommand(bleConfigProvider,generateCommandValue(wifiEntry, password, index))
            // setDisposable ties the command subscription to the Completable's subscriber, so
            // disposing one disposes the other.
            emitter.setDisposable(tracker.execute(command).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    BLELogHelper.d("response is: " + BLEHelper.getFormattedStringFromByteArray(response))
                    if (response[1].toInt() == 0 || response[1].toInt() == 9 || response[1].toInt() == 10){
                        emitter.onComplete()
                    }
                    else if (throwError) {
                        emitter.onError(Exception(response[2].toString()))
                    }
                    else {
                        emitter.onComplete()
                    }
                },
                { error ->
                    emitter.onError(error)
                }))
        }
    }

    private fun generateCommandValue(entry: WifiEntry, password: String, index: Byte): ByteArray{
        // Layout is as follows: byte 0 is 8, byte 1 the index, bytes 2 to 7 the BSSID, byte 8 the
        // security type, byte 9 the password length, bytes 10 to 72 the password, byte 73 the SSID
        // length and bytes 74 to 105 the SSID. Unused bytes stay zero.
        val value =  ByteArray(106)
        value[0] = 8
        value[1] = index
        // Copies exactly six bytes, so entry.bssid must hold at least six or arraycopy throws.
        System.arraycopy(entry.bssid,0,value,2,6)
        value[8] = entry.securityType.toByte()
        // Characters that ASCII cannot encode become replacement bytes.
        val pass = password.toByteArray(Charset.forName("ascii"))
        // Clamped to 63 so the password ends by byte 72. A 70-character password keeps only its
        // first 63 bytes, while "abc" sets this byte to 3 and fills bytes 10 to 12.
        value[9] = Math.max(Math.min(pass.size,63), 0).toByte()
        System.arraycopy(pass, 0, value, 10, value[9].toInt())
        val ssid  = entry.ssid.toByteArray(Charset.forName("ascii"))
        // Clamped to 32 so the SSID fits exactly in bytes 74 to 105.
        value[73] = Math.max(Math.min(ssid.size,32), 0).toByte()
        System.arraycopy(ssid, 0, value, 74, value[73].toInt())
        return value
    }
}
