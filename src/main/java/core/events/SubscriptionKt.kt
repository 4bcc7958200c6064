/*
 * Registers a subscriber on the shared EventBus; keep the returned disposable to stop receiving
 * events later.
 */
package core.events

import com.instabug.library.core.eventbus.eventpublisher.IBGDisposable
import com.instabug.library.core.eventbus.eventpublisher.Subscriber

fun subscribe(subscriber: Subscriber<CoreEvent>): IBGDisposable {
    return EventBus.subscribe(subscriber)
}
