package events

/** Asks for the return to the kid's dashboard. */
class ChildDashboardEvent
