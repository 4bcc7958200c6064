package taskevents

/** Posted on the EventBus when a task's active time is switched on or off while editing it. */
class ActiveTimeChangedEvent(val isDefaultChecked: Boolean)
