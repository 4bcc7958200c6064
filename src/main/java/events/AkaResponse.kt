package events

/** Posted when the watch's network authentication has finished. */
class AkaResponse
