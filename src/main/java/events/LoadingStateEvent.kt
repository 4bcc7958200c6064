package events

/** Posted when the kids' data has been loaded; [state] asks for a soft refresh of the list. */
class LoadingStateEvent(val state: Boolean = false)
