package events

/** Posted when the refresh timer ends; [hasError] tells whether a watch did not answer in time. */
class RefreshKidDataTimerFinishedEvent(val hasError: Boolean)
