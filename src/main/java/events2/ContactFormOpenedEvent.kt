package events2

/** Posted when a contact form is shown. */
class ContactFormOpenedEvent
