package events

/** The info button beside a kid's watch display name was tapped. */
class KidWatchNameInfoEvent
