/*
 * Disposes the assigned CompositeDisposable at ON_DESTROY; disposable must be set before then, or
 * the lateinit access throws.
 */
package com.valsaro.kids.util.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

class ManagedByObserver : LifecycleObserver {

    lateinit var disposable: CompositeDisposable

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposable.dispose()
    }
}
