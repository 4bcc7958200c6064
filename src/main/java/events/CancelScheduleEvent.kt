package events

/** The date and time picker of a schedule was cancelled. */
class CancelScheduleEvent
