package events

/** Posted when the child-list tutorial is closed. */
class TutorialDismissedEvent
