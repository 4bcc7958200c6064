package events

import app.family.ActiveTimeDetails

/**
 * A task's active time chosen on the schedule screen ([day]) and the flag that the task form's
 * setActiveTime takes with it ([activeTime]).
 */
class ActiveTimeEvent(val day: ActiveTimeDetails, val activeTime: Boolean)
