/*
 * Disposes a single RxJava Disposable when the observed lifecycle reaches ON_DESTROY; disposable
 * must be assigned before then, or the lateinit access throws.
 */
package com.valsaro.core.util.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ManagedByObserver: LifecycleObserver {
   lateinit var disposable: io.reactivex.disposables.Disposable

   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
   fun onDestroy() {
      disposable.dispose()
   }
}
