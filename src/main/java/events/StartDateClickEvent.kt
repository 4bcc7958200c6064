package events

/** The start date of a task schedule was tapped. */
class StartDateClickEvent
