package events

/** Posted when an alarm has been saved. */
class AlarmEvent
