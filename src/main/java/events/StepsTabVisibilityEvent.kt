package events

/** Posted when the steps tab is shown ([visible]) or hidden. */
class StepsTabVisibilityEvent(val visible: Boolean)
