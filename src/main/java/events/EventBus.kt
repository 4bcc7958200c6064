/*
 * Each bus owns one EventPublisher. publish posts any subtype of T to it, and subscribe registers
 * a subscriber there and returns the disposable it gives back.
 */
package events

import com.instabug.library.core.eventbus.eventpublisher.IBGDisposable
import com.instabug.library.core.eventbus.eventpublisher.Subscriber

open class EventBus<T> {
    private val publisher: com.instabug.library.core.eventbus.eventpublisher.EventPublisher<T> = EventPublisher()

    fun <E : T> publish(event: E) {
        publisher.post(event)
    }

    fun subscribe(subscriber: Subscriber<T>): IBGDisposable {
        return publisher.subscribe(subscriber)
    }
}
