package core.events2

import com.instabug.library.core.eventbus.eventpublisher.f_2
import core.events.CoreEventBus
import core.events.Event2

/**
 * This class is responsible for subscribing to the core events,
 * like session start and session end.
 *
 * @property norlaVoConfig receives the session start and session end callbacks
 */
internal class CoreEventSubscriber(
    private val norlaVoConfig: SessionEventHandler?
) : EventSubscriber {

    private var subscription: f_2? = null

    private fun subscribe() {
        subscription = CoreEventBus.subscribe { event ->
            if (event is Event2.SessionEvent) {
                this.onSessionStateEvent(event)
            }
        }
    }

    override fun start() {
        // Repeated start() calls return here while a subscription is held, so the bus never gets a
        // second handler and each session event is delivered once.
        if (subscription != null) return
        subscribe()
    }

    private fun onSessionStateEvent(event: Event2.SessionEvent) {
        // Session events other than start and end are ignored, and with a null handler every event
        // is dropped.
        if (event == Event2.SessionEvent.SessionStart) norlaVoConfig?.onSessionStart() else if (event == Event2.SessionEvent.SessionEnd) norlaVoConfig?.onSessionEnd()
    }
}
