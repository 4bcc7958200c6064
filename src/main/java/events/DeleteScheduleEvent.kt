package events

/** Posted when a school-mode schedule has been deleted. */
class DeleteScheduleEvent
