package events2

/** Posted when the app moves to the foreground. */
class AppForegroundEvent
