package events

/** Asks the alarm list to load the alarms again. */
class RefreshAlarmListEvent
