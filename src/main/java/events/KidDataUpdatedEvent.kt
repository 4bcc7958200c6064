package events

/** Posted when a kid's data was updated just now. */
class KidDataUpdatedEvent
