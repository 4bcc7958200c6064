package events

import app.family.ActiveTimeDetails

/** Carries an existing task's active time into the schedule screen (posted sticky). */
class ScheduleDetailsEvent(val details: ActiveTimeDetails?)
