package events2

/** Handed to the kids map when the user presses back on it. */
class KidsMapBackEvent
