package events

/** A status message of a running video call, with its reason. */
class VideoCallStatusEvent(val message: String?, val reason: String?)
