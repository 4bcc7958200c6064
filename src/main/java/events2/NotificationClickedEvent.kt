/*
 * Data class of a nullable event type and thing id, plus an editing flag.
 */
package events2

data class NotificationClickedEvent(val eventType: String?, val thingId: String?, val isEditing: Boolean)
