package events

import app.family.ActiveTimeDetails

/** Carries a task's active time in edit mode; [isValid] is false while the times can't be saved. */
class ActiveTimeEvent(val details: ActiveTimeDetails, val isValid: Boolean)
