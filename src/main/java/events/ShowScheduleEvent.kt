package events

/** Asks for the task's schedule screen to be shown. */
class ShowScheduleEvent
