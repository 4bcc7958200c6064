package events

import com.instabug.library.core.eventbus.eventpublisher.d_2
import com.instabug.library.core.eventbus.eventpublisher.f_2
import com.instabug.library.core.eventbus.eventpublisher.i_2

open class EventBus<T> {
    private val publisher: d_2<T> = EventPublisher()

    fun <E : T> publish(event: E) {
        publisher.b(event)
    }

    fun subscribe(subscriber: i_2<T>): f_2 {
        return publisher.a(subscriber)
    }
}
