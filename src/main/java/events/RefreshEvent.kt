package events

/** Asks for the kids' data to be refreshed; [force] skips the cached data. */
class RefreshEvent(val force: Boolean = false)
