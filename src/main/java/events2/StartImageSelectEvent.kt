package events2

/** Asks the contact screen to start picking a contact image. */
class StartImageSelectEvent
