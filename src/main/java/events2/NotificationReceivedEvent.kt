/*
 * Data class of four nullable strings: title, body, event type and thing id.
 */
package events2

data class NotificationReceivedEvent(val title: String?, val body: String?, val eventType: String?, val thingId: String?)
