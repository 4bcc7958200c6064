/*
 * Forwards an event to the shared EventBus object for delivery to its subscribers.
 */
package core.events

fun publishEvent(event: CoreEvent) {
    EventBus.publish(event)
}
