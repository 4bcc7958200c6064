package videocall

/** Posted when a video call comes in. */
class IncomingCallReceivedEvent(val uniqueId: String? = null)
