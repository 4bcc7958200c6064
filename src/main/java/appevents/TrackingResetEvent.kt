package appevents

/** Asks the kid map to drop the selected kid's live-tracking and hardware request state. */
class TrackingResetEvent
