/*
 * Passes activity lifecycle events from ActivityLifecycleEventBus to LifecycleEventsHandler,
 * calling the one callback that matches each event. subscribe and unsubscribe are synchronized and
 * can be repeated safely, so the bus holds at most one registration per subscriber.
 */
package lifecycle

import com.instabug.library.core.eventbus.eventpublisher.f_2
import com.instabug.library.tracking.ActivityLifeCycleEvent

/**
 * Wraps a [f_2] and exposes them as a [Subscription].
 *
 * Call [subscribe] to subscribe to [ActivityLifecycleEventBus] and
 * [unsubscribe] to unsubscribe.
 */
internal class LifecycleSubscriber(private val eventsHandler: LifecycleEventsHandler) : Subscription {

    /**
     * Null whenever not subscribed; this is how the code tracks registration.
     */
    private var subscription: f_2? = null

    private fun handleEvent(event: ActivityLifeCycleEvent) {
        when (event) {
            ActivityLifeCycleEvent.STARTED -> eventsHandler.onStarted()
            ActivityLifeCycleEvent.CREATED -> eventsHandler.onCreated()
            ActivityLifeCycleEvent.RESUMED -> eventsHandler.onResumed()
            ActivityLifeCycleEvent.PAUSED -> eventsHandler.onPaused()
            ActivityLifeCycleEvent.STOPPED -> eventsHandler.onStopped()
            ActivityLifeCycleEvent.DESTROYED -> eventsHandler.onDestroyed()

            else -> {
                // Event won't be dispatched
            }
        }
    }

    @Synchronized
    override fun subscribe() {
        // Keeps an existing registration, so calling subscribe again does not register a second
        // handler.
        subscription = subscription ?: ActivityLifecycleEventBus.subscribe(::handleEvent)
    }

    @Synchronized
    override fun unsubscribe() {
        // Does nothing when not subscribed.
        subscription?.dispose()
        // Clearing the field lets a later subscribe register again.
        subscription = null
    }
}
