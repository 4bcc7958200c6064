package events

/** Posted when the find-my-watch countdown has ended. */
class ProgressFinishedEvent
