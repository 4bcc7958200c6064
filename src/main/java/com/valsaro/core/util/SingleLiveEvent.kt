package com.valsaro.core.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * The observer is only called after an explicit call to setValue().
 *
 * Note that only one observer is going to be notified of changes.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * True from setValue until the first delivery. compareAndSet lets only one wrapped observer
     * take each value. A value set before observe is still delivered once.
     */
    private val pending = AtomicBoolean(false)

    companion object

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            timber.log.Timber.tag("SingleLiveEvent")
                .w("Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver each value set through setValue() only once
        super.observe(owner, Observer { data ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(data)
            }
        })
    }

    @MainThread
    override fun setValue(data: T?) {
        // Set before super.setValue, which notifies active observers right away, and those
        // observers read this flag.
        pending.set(true)
        super.setValue(data)
    }
}
