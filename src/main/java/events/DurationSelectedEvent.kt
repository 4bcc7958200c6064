package events

/** Carries the duration picked in the time dialog. */
class DurationSelectedEvent(val hours: Int, val minutes: Int)
