package core.events

/** Single bus instance carrying all [CoreEvent]s. */
internal object EventBus : events.EventBus<CoreEvent>()
