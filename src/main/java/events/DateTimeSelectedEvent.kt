package events

/** Carries the start date and time picked in the date-time dialog, as display text. */
class DateTimeSelectedEvent(val date: String, val time: String)
