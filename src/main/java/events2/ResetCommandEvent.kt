package events2

/** Asks the screens on the back stack to return to their start state. */
class ResetCommandEvent
