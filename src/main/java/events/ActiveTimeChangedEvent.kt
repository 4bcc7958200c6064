package events

/** An edited task's active time was switched on or off ([isDefaultChecked] is the switch). */
class ActiveTimeChangedEvent(val isDefaultChecked: Boolean)
