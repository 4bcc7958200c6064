package videocall

/** Posted when an incoming video call has ended. */
class IncomingCallEndedEvent
