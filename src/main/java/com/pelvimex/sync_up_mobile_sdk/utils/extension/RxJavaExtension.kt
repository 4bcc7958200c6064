package com.pelvimex.sync_up_mobile_sdk.utils.extension

import io.reactivex.disposables.Disposable
import sp.m_2
import zp.a_2

fun <T> a_2<T>.refCount0(): m_2<T> {
    var refCount = 0
    var connectDisposable: Disposable? = null

    val connected: m_2<T> = this.u0(0) { refDisposable ->
        connectDisposable = refDisposable
    }

    return connected.v {
                refCount++
            }
            .q {
                // At zero or below the stored disposable is disposed; nothing happens while it is
                // still null.
                refCount--
                if (refCount <= 0) {
                    connectDisposable?.dispose()
                }
            }
}
