package events

/** Asks an open dialog or sheet to close. */
class DismissEvent
