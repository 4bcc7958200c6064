package events

/** Carries the message shown when refreshing a kid's data failed. */
class RefreshKidDataErrorEvent(val errorMessage: String)
