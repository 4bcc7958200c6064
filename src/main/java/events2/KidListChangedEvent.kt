package events2

/** Posted when the list of kids has been reloaded. */
class KidListChangedEvent
