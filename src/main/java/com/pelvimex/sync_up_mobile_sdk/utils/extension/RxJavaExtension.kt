/*
 * Shares one upstream connection among subscribers: autoConnect(0) connects at once and keeps its
 * Disposable, a counter tracks live subscribers, the last disposal disconnects, and the next first
 * subscriber reconnects.
 */
package com.pelvimex.sync_up_mobile_sdk.utils.extension

import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.observables.ConnectableObservable

fun <T> ConnectableObservable<T>.refCount0(): Observable<T> {
    var refCount = 0
    var connectDisposable: Disposable? = null

    val connected: Observable<T> = this.autoConnect(0) { refDisposable ->
        connectDisposable = refDisposable
    }

    return connected.doOnSubscribe {
                refCount++
                if (refCount == 1 && connectDisposable?.isDisposed == true) {
                    // Reconnects only after the previous connection was disposed, e.g. when the
                    // count falls from 1 to 0 and then rises back to 1.
                    connect { connectDisposable = it }
                }
            }
            .doOnDispose {
                refCount--
                if (refCount <= 0) {
                    connectDisposable?.dispose()
                }
            }
}
