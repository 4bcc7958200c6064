package events

/** Posted when a kid's location has arrived, so the map stops showing it as loading. */
class LocationEvent
