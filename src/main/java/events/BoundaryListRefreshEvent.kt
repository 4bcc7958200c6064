package events

/** Asks the boundary and place lists to reload. */
class BoundaryListRefreshEvent
