package events2

/** Posted when the parent has accepted the COPPA terms for an invite. */
class CoppaTermsAcceptedEvent
