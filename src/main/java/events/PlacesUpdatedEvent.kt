package events

/** Posted when a place was saved; [isNew] is false after an edit. */
class PlacesUpdatedEvent(val isNew: Boolean)
