package events

/** Asks the kids screen to leave the list view. */
class ResetIsInListViewEvent
