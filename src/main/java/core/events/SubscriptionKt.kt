package core.events

import com.instabug.library.core.eventbus.eventpublisher.f_2
import com.instabug.library.core.eventbus.eventpublisher.i_2

/**
 * The subscriber gets every CoreEvent subtype and must filter by type itself.
 */
fun subscribe(subscriber: i_2<CoreEvent>): f_2 {
    return EventBus.subscribe(subscriber)
}
